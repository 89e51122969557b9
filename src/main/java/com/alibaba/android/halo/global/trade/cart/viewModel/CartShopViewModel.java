/*
 * Binds a shop header row in the cart, passing the shop's logo, badges, delivery, progress and
 * link from the data model to the layout. A tap on the shop checkbox posts cartSelect, and a tap
 * on the header opens the shop link through an openUrl event. A tap on the voucher entry opens a
 * bottom-sheet VoucherDialog for the seller. That path passes cartDataManager, which is assigned
 * only through setCartDataManager, so the setter must run before the voucher tap.
 */
package com.alibaba.android.halo.global.trade.cart.viewModel;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import com.alibaba.android.halo.global.trade.cart.data.CartDataManager;
import com.alibaba.android.halo.global.trade.cart.impl.ActionButton;
import com.alibaba.android.halo.global.trade.cart.impl.CartCheckBox;
import com.alibaba.android.halo.global.trade.cart.impl.CartShop;
import com.alibaba.global.halo.cart.impl.Progress;
import com.alibaba.android.halo.global.trade.cart.impl.ShopDelivery;
import com.alibaba.fastjson.JSONArray;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.cart.trace.CartTrackerFactory;
import app.trade.voucher.VoucherDialog;
import app.trade.voucher.VoucherTarget;
import app.widget.sheet.BottomDialog;

import java.util.HashMap;
import java.util.Map;

public class CartShopViewModel extends BaseCartViewModel<CartShop> {

  public final ObservableField<Boolean> isChecked = new ObservableField<>(false);
  /**
   * Null until setCartDataManager runs; handed to the voucher dialog as it is.
   */
  public CartDataManager cartDataManager;

  public CartShopViewModel(IDMComponent component) {
    super(component);
    // A missing checkbox counts as unchecked.
    isChecked.set(getCheckBox() != null && getCheckBox().isSelected());
  }

  // ==================DataBinding===================
  public String getLogo() {
    return data.getLogo();
  }

  public String getIcon() {
    return data.getIcon();
  }

  public JSONArray getBadges() {
    return data.getBadges();
  }

  public ActionButton getButton() {
    return data.getButton();
  }

  public String getSubType() {
    return data.getSubType();
  }

  public Progress getProgress() {
    return data.getProgress();
  }

  public ShopDelivery getDelivery() {
    return data.getDelivery();
  }

  public CartCheckBox getCheckBox() {
    return data.getCheckbox();
  }

  public String getShopLink() {
    return data.getLink();
  }

  public String getTitle() {
    return data.getName();
  }

  public String getSellerId() {
    return data.getSellerId();
  }

  public String getBizType() {
    return data.getBizType();
  }

  public void onClickCbShop(View view) {
    // Posts cartSelect and logs the current isChecked value under the Checked key.
    sendEvent("cartSelect");
    Map<String, String> params = new HashMap<>();
    params.put("Checked", String.valueOf(isChecked.get()));
    CartTrackerFactory.create().clickSelectSku(params, view.getContentDescription().toString());
  }

  public void onClickShop(View view) {
    String shopLink = getShopLink();
    // An empty or null link skips navigation, but the tap is still logged below.
    if (!TextUtils.isEmpty(shopLink)) {
      sendEvent("openUrl", shopLink);
    }
    CartTrackerFactory.create().clickShopPage(view.getContentDescription().toString());
  }

  public void onClickShopVoucher(View view) {
    // With an empty seller id nothing happens, not even tracking.
    if (!TextUtils.isEmpty(getSellerId())) {
      try {
        // The cast requires the view to sit in an Activity. A ClassCastException, or any other
        // failure while building or showing the dialog, is caught and its message shown as a
        // toast.
        Activity activity = (Activity) view.getContext();
        BottomDialog.Builder builder = new BottomDialog.Builder(activity);
        builder.setCallback(new BottomDialog.DismissCallback() {
          @Override
          public void onDismissed() {
          }
        });
        builder.setShowClose(false);
        String id = getId();
        VoucherDialog voucherDialog = new VoucherDialog(builder, id);
        // An anonymous VoucherTarget with no overridden methods is passed, and the seller id is
        // concatenated into a string.
        voucherDialog.showVouchers(cartDataManager, "" + getSellerId(), new VoucherTarget() {});
        voucherDialog.show();
        // Logged only after show returns without throwing.
        CartTrackerFactory.create().clickGetVoucher(view.getContentDescription().toString());
      } catch (Exception e) {
        Toast.makeText(view.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
      }
    }
  }

  public void setCartDataManager(CartDataManager mCartDataManager) {
    this.cartDataManager = mCartDataManager;
  }
}
