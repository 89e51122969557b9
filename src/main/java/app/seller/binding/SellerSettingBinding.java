/*
 * Binds the main seller settings layout, a LinearLayout of five setting item rows plus a toolbar.
 * inflate creates the tree from the layout resource, then bind finds each required child by ID and
 * passes them to the constructor. The instance exposes the rows as final fields so callers can
 * wire them up without further lookups. bind can also run on a view inflated elsewhere. It throws
 * on the first required ID it cannot find.
 */
package app.seller.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.global.seller.settings.widget.SellerSettingItemLayout;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

public final class SellerSettingBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SellerSettingItemLayout accountItem;

  @NonNull
  public final SellerSettingItemLayout chatItem;

  @NonNull
  public final SellerSettingItemLayout infoItem;

  @NonNull
  public final SellerSettingItemLayout noticeItem;

  @NonNull
  public final SellerSettingItemLayout passwordItem;

  /**
   * Copies each argument into its final field with no checks; bind ensures all of them were found
   * before calling.
   */
  public SellerSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SellerSettingItemLayout accountItem, @NonNull SellerSettingItemLayout chatItem,
      @NonNull SellerSettingItemLayout infoItem, @NonNull SellerSettingItemLayout noticeItem,
      @NonNull SellerSettingItemLayout passwordItem, @NonNull NavToolbar toolbar) {
    this.rootView = rootView;
    this.accountItem = accountItem;
    this.chatItem = chatItem;
    this.infoItem = infoItem;
    this.noticeItem = noticeItem;
    this.passwordItem = passwordItem;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root rather than parent, which only
    // contributes layout params.
    View root = inflater.inflate(R.layout.activity_seller_setting, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      id = R.id.seller_setting_item_account;
      SellerSettingItemLayout accountItem = rootView.findViewById(id);
      if (accountItem == null) {
        break missingId;
      }

      id = R.id.seller_setting_item_chat;
      SellerSettingItemLayout chatItem = rootView.findViewById(id);
      if (chatItem == null) {
        break missingId;
      }

      id = R.id.seller_setting_item_inf;
      SellerSettingItemLayout infoItem = rootView.findViewById(id);
      if (infoItem == null) {
        break missingId;
      }

      id = R.id.seller_setting_item_notice;
      SellerSettingItemLayout noticeItem = rootView.findViewById(id);
      if (noticeItem == null) {
        break missingId;
      }

      id = R.id.seller_setting_item_pwd;
      SellerSettingItemLayout passwordItem = rootView.findViewById(id);
      if (passwordItem == null) {
        break missingId;
      }

      // The toolbar must also exist; its absence fails binding like any row's.
      id = R.id.toolbar;
      NavToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new SellerSettingBinding((LinearLayout) rootView, accountItem, chatItem, infoItem,
          noticeItem, passwordItem, toolbar);
    }
    // Only reached after a break; getResourceName gives the readable package:type/name form of the
    // failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
