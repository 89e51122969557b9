/*
 * Holds typed references to the views of the homepage_main layout so callers skip repeated
 * lookups. inflate builds the layout and passes it to bind, which checks each required id in a
 * fixed order and either returns a filled binding or throws naming the first missing id. bind also
 * requires close_btn and icon, which the constructor accepts without storing in any field.
 */
package app.home.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.taobao.global.homepage.widget.HpSwipeRefreshLayout;
import com.taobao.global.homepage.widget.HpToolbar;
import com.taobao.global.homepage.widget.NestedRecyclerView;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.tmall.falsework.ui.widget.FloatLayout;

public final class HomeBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FloatLayout floatLayout;

  @NonNull
  public final ConstraintLayout hpLoginBarContainer;

  @NonNull
  public final TUrlImageView hpLoginBtnClose;

  @NonNull
  public final FrameLayout hpLoginV2ViewStub;

  @NonNull
  public final RelativeLayout hpParent;

  @NonNull
  public final HpToolbar hpToolbar;

  @NonNull
  public final FrameLayout recommendPrefetchContainer;

  @NonNull
  public final NestedRecyclerView recyclerLazHomepageV2;

  @NonNull
  public final HpSwipeRefreshLayout swipeLazHomepageV2;

  /**
   * The parameter order must match the call in bind, since several parameters share a type and a
   * swap would still compile.
   */
  public HomeBinding(@NonNull FrameLayout rootView, @NonNull TUrlImageView closeBtn,
      @NonNull FloatLayout floatLayout, @NonNull ConstraintLayout hpLoginBarContainer,
      @NonNull TUrlImageView hpLoginBtnClose, @NonNull FrameLayout hpLoginV2ViewStub,
      @NonNull RelativeLayout hpParent, @NonNull HpToolbar hpToolbar, @NonNull ImageView icon,
      @NonNull FrameLayout recommendPrefetchContainer,
      @NonNull NestedRecyclerView recyclerLazHomepageV2,
      @NonNull HpSwipeRefreshLayout swipeLazHomepageV2) {
    this.rootView = rootView;
    this.floatLayout = floatLayout;
    this.hpLoginBarContainer = hpLoginBarContainer;
    this.hpLoginBtnClose = hpLoginBtnClose;
    this.hpLoginV2ViewStub = hpLoginV2ViewStub;
    this.hpParent = hpParent;
    this.hpToolbar = hpToolbar;
    this.recommendPrefetchContainer = recommendPrefetchContainer;
    this.recyclerLazHomepageV2 = recyclerLazHomepageV2;
    this.swipeLazHomepageV2 = swipeLazHomepageV2;
  }

  /**
   * Returns the same FrameLayout as the rootView field.
   */
  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false still uses parent to build layout params, while attaching stays
    // under this method's control.
    View root = inflater.inflate(R.layout.homepage_main, parent, false);
    // When attachToParent is true, parent must be non-null even though it is marked Nullable, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // id holds the resource id being checked, so after a break it names the view that was missing.
    int id;
    // The labeled block lets every failed lookup jump to the single error path below instead of
    // repeating the throw eleven times.
    missingId: {
      id = R.id.close_btn;
      // Lookups run in a fixed order, so when several ids are absent the message reports the
      // earliest, close_btn first.
      TUrlImageView closeBtn = rootView.findViewById(R.id.close_btn);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.float_layout;
      FloatLayout floatLayout = rootView.findViewById(R.id.float_layout);
      if (floatLayout == null) {
        break missingId;
      }

      id = R.id.hp_login_bar_container;
      ConstraintLayout hpLoginBarContainer = rootView.findViewById(R.id.hp_login_bar_container);
      if (hpLoginBarContainer == null) {
        break missingId;
      }

      id = R.id.hp_login_btn_close;
      TUrlImageView hpLoginBtnClose = rootView.findViewById(R.id.hp_login_btn_close);
      if (hpLoginBtnClose == null) {
        break missingId;
      }

      id = R.id.hp_login_v2_viewStub;
      FrameLayout hpLoginV2ViewStub = rootView.findViewById(R.id.hp_login_v2_viewStub);
      if (hpLoginV2ViewStub == null) {
        break missingId;
      }

      id = R.id.hp_parent;
      RelativeLayout hpParent = rootView.findViewById(R.id.hp_parent);
      if (hpParent == null) {
        break missingId;
      }

      id = R.id.hp_toolbar;
      HpToolbar hpToolbar = rootView.findViewById(R.id.hp_toolbar);
      if (hpToolbar == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.recommend_prefetch_container;
      FrameLayout recommendPrefetchContainer = rootView.findViewById(R.id.recommend_prefetch_container);
      if (recommendPrefetchContainer == null) {
        break missingId;
      }

      id = R.id.recycler_laz_homepage_v2;
      NestedRecyclerView recyclerLazHomepageV2 = rootView.findViewById(R.id.recycler_laz_homepage_v2);
      if (recyclerLazHomepageV2 == null) {
        break missingId;
      }

      id = R.id.swipe_laz_homepage_v2;
      HpSwipeRefreshLayout swipeLazHomepageV2 = rootView.findViewById(R.id.swipe_laz_homepage_v2);
      if (swipeLazHomepageV2 == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout, otherwise this throws
      // ClassCastException.
      return new HomeBinding((FrameLayout) rootView, closeBtn, floatLayout, hpLoginBarContainer,
          hpLoginBtnClose, hpLoginV2ViewStub, hpParent, hpToolbar, icon, recommendPrefetchContainer,
          recyclerLazHomepageV2, swipeLazHomepageV2);
    }
    // getResourceName turns the numeric id into a readable string of the form package:id/name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required view fails here at bind time rather than later at the first
    // use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
