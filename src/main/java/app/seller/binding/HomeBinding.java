/*
 * Binds the seller home screen layout, whose root is a SwipeRefreshLayout. inflate inflates
 * detached, optionally adds the root to a parent, and calls bind. bind finds nine required
 * children by id in a fixed order and throws a NullPointerException naming the first one missing.
 * On success the binding exposes the refresh layout, the exchange, revenue and tools sections, the
 * user icon, the user name and the user tag layout. The background, tips and title bar must also
 * be present.
 */
package app.seller.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taobao.global.seller.home.widget.SellerExchangeLayout;
import com.taobao.global.seller.home.widget.SellerHomeTitleBar;
import com.taobao.global.seller.home.widget.SellerRevenueLayout;
import com.taobao.global.seller.home.widget.SellerTipsLayout;
import com.taobao.global.seller.home.widget.SellerToolsLayout;
import com.taobao.global.seller.home.widget.SellerUserTagLayout;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public final class HomeBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final SellerExchangeLayout exchangeLayout;

  @NonNull
  public final SellerRevenueLayout revenueLayout;

  @NonNull
  public final SellerToolsLayout toolsLayout;

  @NonNull
  public final TUrlImageView userIcon;

  @NonNull
  public final TextView userName;

  @NonNull
  public final SellerUserTagLayout userTagLayout;

  public HomeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ImageView sellerBackground,
      @NonNull SellerExchangeLayout exchangeLayout, @NonNull SellerRevenueLayout revenueLayout,
      @NonNull SellerTipsLayout sellerTips, @NonNull SellerHomeTitleBar sellerTitleBar,
      @NonNull SellerToolsLayout toolsLayout, @NonNull TUrlImageView userIcon,
      @NonNull TextView userName, @NonNull SellerUserTagLayout userTagLayout) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.exchangeLayout = exchangeLayout;
    this.revenueLayout = revenueLayout;
    this.toolsLayout = toolsLayout;
    this.userIcon = userIcon;
    this.userName = userName;
    this.userTagLayout = userTagLayout;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes inflate return the SwipeRefreshLayout root itself, which bind casts; parent only
    // lends layout params.
    View root = inflater.inflate(R.layout.activity_seller_home, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Remembers the ID of the first required view that is missing.
    int id;
    // Every failed lookup records its id and breaks to the shared throw after the block, so the
    // constructor runs only when all nine views are found.
    missingId: {
      // The root itself is the refresh layout, so a layout with another root type fails this cast
      // with ClassCastException before any lookup.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;
      // Checked first, so a layout missing both the background and the user tag reports
      // seller_background.
      ImageView sellerBackground = rootView.findViewById(R.id.seller_background);
      if (sellerBackground == null) {
        id = R.id.seller_background;
        break missingId;
      }
      SellerExchangeLayout exchangeLayout = rootView.findViewById(R.id.seller_exchange);
      if (exchangeLayout == null) {
        id = R.id.seller_exchange;
        break missingId;
      }
      SellerRevenueLayout revenueLayout = rootView.findViewById(R.id.seller_revenue);
      if (revenueLayout == null) {
        id = R.id.seller_revenue;
        break missingId;
      }
      SellerTipsLayout sellerTips = rootView.findViewById(R.id.seller_tips);
      if (sellerTips == null) {
        id = R.id.seller_tips;
        break missingId;
      }
      SellerHomeTitleBar sellerTitleBar = rootView.findViewById(R.id.seller_title_bar);
      if (sellerTitleBar == null) {
        id = R.id.seller_title_bar;
        break missingId;
      }
      SellerToolsLayout toolsLayout = rootView.findViewById(R.id.seller_tools);
      if (toolsLayout == null) {
        id = R.id.seller_tools;
        break missingId;
      }
      // The user icon is a TUrlImageView, so a plain image view under this id would fail the type
      // conversion at this assignment.
      TUrlImageView userIcon = rootView.findViewById(R.id.seller_user_icon);
      if (userIcon == null) {
        id = R.id.seller_user_icon;
        break missingId;
      }
      TextView userName = rootView.findViewById(R.id.seller_user_name);
      if (userName == null) {
        id = R.id.seller_user_name;
        break missingId;
      }
      SellerUserTagLayout userTagLayout = rootView.findViewById(R.id.seller_user_tag);
      if (userTagLayout == null) {
        id = R.id.seller_user_tag;
        break missingId;
      }
      // rootView and refreshLayout receive the same SwipeRefreshLayout instance.
      return new HomeBinding((SwipeRefreshLayout) rootView, refreshLayout, sellerBackground,
          exchangeLayout, revenueLayout, sellerTips, sellerTitleBar, toolsLayout, userIcon,
          userName, userTagLayout);
    }
    // id is set on every path that reaches this line; getResourceName turns it into the
    // package:type/entry string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
