/*
 * Binds the quick-reply settings layout: a message list and an add-reply button under a
 * RelativeLayout root. inflate creates the tree and hands it to bind. bind finds each required
 * child by ID and stores them through the constructor. A missing child stops binding and the
 * exception names its ID.
 */
package app.seller.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.tmoversea.android.R;
import com.taobao.uikit.feature.view.TRecyclerView;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

public final class SellerQuickReplySettingBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TRecyclerView messageList;

  @NonNull
  public final TextView addReplyButton;

  /**
   * Takes the views as given; their presence is checked only in bind.
   */
  public SellerQuickReplySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull TRecyclerView messageList, @NonNull TextView addReplyButton,
      @NonNull NavToolbar toolbar) {
    this.rootView = rootView;
    this.messageList = messageList;
    this.addReplyButton = addReplyButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerQuickReplySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerQuickReplySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; a supplied parent gives only
    // its layout params.
    View root = inflater.inflate(R.layout.activity_seller_quick_reply_setting, parent, false);
    // Requires a non-null parent when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerQuickReplySettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      id = R.id.msgflow_recycler;
      TRecyclerView messageList = rootView.findViewById(id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.quick_reply_btn_add;
      TextView addReplyButton = rootView.findViewById(id);
      if (addReplyButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      NavToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new SellerQuickReplySettingBinding((RelativeLayout) rootView, messageList,
          addReplyButton, toolbar);
    }
    // Reached only via a break; the resource name replaces the raw integer in the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
