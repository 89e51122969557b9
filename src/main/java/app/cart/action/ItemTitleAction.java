/*
 * Shows the clicked item's title, read through a CartItemViewModel built over the component, as a
 * short toast.
 */
package app.cart.action;

import android.widget.Toast;

import com.alibaba.android.halo.global.trade.cart.viewModel.CartItemViewModel;

import app.event.BaseTradeEventListener;
import app.event.TradeEvent;

/**
 * Simple click handler for product title.
 */
public class ItemTitleAction extends BaseTradeEventListener {
    @Override
    public void handleTradeEvent(TradeEvent tradeEvent) {
        CartItemViewModel vm = new CartItemViewModel(this.component);
        Toast.makeText(tradeEvent.getContext(), vm.getTitle(), Toast.LENGTH_SHORT).show();
    }
}
