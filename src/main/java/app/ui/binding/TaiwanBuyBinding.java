/*
 * Binds the activity_taiwan_buy layout: it inflates or takes a root view, finds the error page,
 * floor container and toolbar by ID, and keeps them together with the LinearLayout root, so
 * callers can skip repeated lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.global.floorcontainer.widget.FloorContainerView;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.ErrorPageView;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

public final class TaiwanBuyBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ErrorPageView errorPage;

  @NonNull
  public final FloorContainerView floorContainer;

  @NonNull
  public final NavToolbar toolbar;

  public TaiwanBuyBinding(@NonNull LinearLayout rootView, @NonNull ErrorPageView errorPage,
      @NonNull FloorContainerView floorContainer, @NonNull NavToolbar toolbar) {
    this.rootView = rootView;
    this.errorPage = errorPage;
    this.floorContainer = floorContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaiwanBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaiwanBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and then added by hand, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_taiwan_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaiwanBuyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first view that is missing,
    // and that resource name goes into the thrown NullPointerException.
    missingId: {
      id = R.id.error_page;
      ErrorPageView errorPage = rootView.findViewById(id);
      if (errorPage == null) {
        break missingId;
      }

      id = R.id.floor_container;
      FloorContainerView floorContainer = rootView.findViewById(id);
      if (floorContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      NavToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException.
      return new TaiwanBuyBinding((LinearLayout) rootView, errorPage, floorContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
