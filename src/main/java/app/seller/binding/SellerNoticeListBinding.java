/*
 * Binds the notice-list layout, whose children are a pull-to-refresh container, a RecyclerView and
 * a status layout. The inflate methods build the tree from the layout resource and hand it to
 * bind. bind checks each required child by ID in order and passes them to the constructor, which
 * stores them for callers. A missing child stops binding with an exception naming its ID.
 */
package app.seller.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.global.seller.widget.SellerCommonStatusLayout;
import com.taobao.qui.component.refresh.CoPullToRefreshView;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

public final class SellerNoticeListBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CoPullToRefreshView refreshLayout;

  @NonNull
  public final RecyclerView noticeList;

  @NonNull
  public final SellerCommonStatusLayout statusLayout;

  /**
   * Stores the given views without checking them; only bind verifies they were found.
   */
  public SellerNoticeListBinding(@NonNull LinearLayout rootView,
      @NonNull CoPullToRefreshView refreshLayout, @NonNull RecyclerView noticeList,
      @NonNull SellerCommonStatusLayout statusLayout, @NonNull NavToolbar toolbar) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.noticeList = noticeList;
    this.statusLayout = statusLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerNoticeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; parent, when given,
    // only supplies its layout params.
    View root = inflater.inflate(R.layout.activity_seller_notice_list, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerNoticeListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      id = R.id.refresh_layout;
      CoPullToRefreshView refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.seller_notice_list;
      RecyclerView noticeList = rootView.findViewById(id);
      if (noticeList == null) {
        break missingId;
      }

      id = R.id.seller_status;
      SellerCommonStatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      NavToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Cast fails with ClassCastException if the root view is not a LinearLayout.
      return new SellerNoticeListBinding((LinearLayout) rootView, refreshLayout, noticeList,
          statusLayout, toolbar);
    }
    // Only reached after a break; the resource name makes the error readable instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
