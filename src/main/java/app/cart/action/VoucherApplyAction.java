/*
 * Builds a voucher input view model over the component and hands the component to the engine's
 * linkage handling only when validation reports valid; invalid input sends nothing.
 */
package app.cart.action;

import com.alibaba.android.halo.global.trade.cart.viewModel.VoucherInputViewModel;

import app.event.BaseTradeEventListener;
import app.event.TradeEvent;

/**
 * Validates the voucher input and, on success, submits the voucher component.
 */
public class VoucherApplyAction extends BaseTradeEventListener {
    @Override
    public void handleTradeEvent(TradeEvent tradeEvent) {
        VoucherInputViewModel vm = new VoucherInputViewModel(component);
        if (vm.validate().isValid()) {
            this.haloSDK.getEngine().handleLinkage(component, this.tradeEvent);
        }
    }
}
