/*
 * Binds the seller message settings layout. inflate inflates without attaching, optionally adds
 * the root to a parent, and calls bind. bind looks up six required children in a fixed order: four
 * RelativeLayout menu rows, a SellerSwitchMenuLayout row and a toolbar. It throws for the first
 * one missing and otherwise returns a binding exposing the five rows and the root LinearLayout.
 */
package app.seller.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.global.seller.widget.SellerSwitchMenuLayout;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

public final class MessageBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout accountManagementItem;

  @NonNull
  public final RelativeLayout autoReplyItem;

  @NonNull
  public final RelativeLayout quickReplyItem;

  @NonNull
  public final SellerSwitchMenuLayout starConversationItem;

  @NonNull
  public final RelativeLayout workTimeItem;

  public MessageBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout accountManagementItem, @NonNull RelativeLayout autoReplyItem,
      @NonNull RelativeLayout quickReplyItem, @NonNull SellerSwitchMenuLayout starConversationItem,
      @NonNull RelativeLayout workTimeItem, @NonNull NavToolbar toolbar) {
    this.rootView = rootView;
    this.accountManagementItem = accountManagementItem;
    this.autoReplyItem = autoReplyItem;
    this.quickReplyItem = quickReplyItem;
    this.starConversationItem = starConversationItem;
    this.workTimeItem = workTimeItem;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root instead of parent; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_seller_message, parent, false);
    if (attachToParent) {
      // Attachment happens by hand here and needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageBinding bind(@NonNull View rootView) {
    // Remembers the ID of the first required view that is missing.
    int id;
    // Each failed lookup records its id and breaks to the shared throw below, so the constructor
    // is reached only when all six views were found.
    missingId: {
      // Checked first, so if the account-management row and the toolbar are both missing, the
      // message names seller_message_account_management.
      RelativeLayout accountManagementItem = rootView.findViewById(R.id.seller_message_account_management);
      if (accountManagementItem == null) {
        id = R.id.seller_message_account_management;
        break missingId;
      }
      RelativeLayout autoReplyItem = rootView.findViewById(R.id.seller_message_auto_reply);
      if (autoReplyItem == null) {
        id = R.id.seller_message_auto_reply;
        break missingId;
      }
      RelativeLayout quickReplyItem = rootView.findViewById(R.id.seller_message_quick_reply);
      if (quickReplyItem == null) {
        id = R.id.seller_message_quick_reply;
        break missingId;
      }
      // The star-conversation row is the only one typed as SellerSwitchMenuLayout; the others are
      // RelativeLayouts.
      SellerSwitchMenuLayout starConversationItem = rootView.findViewById(R.id.seller_message_star_conversation);
      if (starConversationItem == null) {
        id = R.id.seller_message_star_conversation;
        break missingId;
      }
      RelativeLayout workTimeItem = rootView.findViewById(R.id.seller_message_work_time);
      if (workTimeItem == null) {
        id = R.id.seller_message_work_time;
        break missingId;
      }
      NavToolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new MessageBinding((LinearLayout) rootView, accountManagementItem, autoReplyItem,
          quickReplyItem, starConversationItem, workTimeItem, toolbar);
    }
    // Every break sets id first, so it is defined here; getResourceName turns it into the
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
