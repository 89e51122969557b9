/*
 * Binds the seller message account-management layout. inflate inflates detached, optionally
 * attaches to a parent, and calls bind. bind requires a RecyclerView list, a pull-to-refresh view,
 * a submit TextView, a warning TextView and a toolbar, looked up in that order. It throws for the
 * first one missing; otherwise it wraps them with the root LinearLayout.
 */
package app.seller.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.qui.component.refresh.CoPullToRefreshView;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

public final class MessageAccountManagementBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final CoPullToRefreshView pullToRefresh;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextView warningText;

  public MessageAccountManagementBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView list, @NonNull CoPullToRefreshView pullToRefresh,
      @NonNull TextView submitButton, @NonNull TextView warningText,
      @NonNull NavToolbar toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.pullToRefresh = pullToRefresh;
    this.submitButton = submitButton;
    this.warningText = warningText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAccountManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAccountManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated root, not parent, so bind gets the LinearLayout it casts; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_seller_message_account_management, parent, false);
    if (attachToParent) {
      // Manual attachment after inflation, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAccountManagementBinding bind(@NonNull View rootView) {
    // Remembers the ID of the first required view that is missing.
    int id;
    // A failed lookup stores its id and leaves this labeled block for the shared throw, so
    // construction happens only when all five views exist.
    missingId: {
      // Checked first: if both the list and the toolbar are missing, the message names
      // adminaccount_list.
      RecyclerView list = rootView.findViewById(R.id.adminaccount_list);
      if (list == null) {
        id = R.id.adminaccount_list;
        break missingId;
      }
      CoPullToRefreshView pullToRefresh = rootView.findViewById(R.id.adminaccount_pull);
      if (pullToRefresh == null) {
        id = R.id.adminaccount_pull;
        break missingId;
      }
      // submitButton and warningText are both plain TextViews, told apart only by their ids.
      TextView submitButton = rootView.findViewById(R.id.adminaccount_submit);
      if (submitButton == null) {
        id = R.id.adminaccount_submit;
        break missingId;
      }
      TextView warningText = rootView.findViewById(R.id.adminaccount_warn);
      if (warningText == null) {
        id = R.id.adminaccount_warn;
        break missingId;
      }
      NavToolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new MessageAccountManagementBinding((LinearLayout) rootView, list, pullToRefresh,
          submitButton, warningText, toolbar);
    }
    // id is always assigned before this point; getResourceName gives its package:type/entry name
    // for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
