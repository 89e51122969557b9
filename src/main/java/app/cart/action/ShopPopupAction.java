/*
 * Opens a bottom sheet, with its close button hidden, on a shop event and shows a "close popup"
 * toast once the sheet is dismissed.
 */
package app.cart.action;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.android.halo.global.trade.cart.viewModel.CartShopViewModel;

import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import app.widget.sheet.BottomDialog;

/**
 * Opens the shop overflow menu with a close option.
 */
public class ShopPopupAction extends BaseTradeEventListener {
    @Override
    public void handleTradeEvent(TradeEvent tradeEvent) {
        CartShopViewModel vm = new CartShopViewModel(component);
        showClosePopup();
    }

    public final void showClosePopup() {
        // The context must be an Activity, or this cast throws ClassCastException.
        BottomDialog.Builder builder = new BottomDialog.Builder((Activity) context);
        builder.setCallback(new BottomDialog.DismissCallback() {
            @Override
            public void onDismissed() {
                Toast.makeText(context, "close popup", Toast.LENGTH_LONG).show();
            }
        });
        builder.setShowClose(false);
        builder.build().show();
    }
}
