/*
 * Handles the confirm-and-pay tap, which goes ahead only when the payment engine's
 * handleBackPressed returns true. If the order total button is disabled, its tip is shown in a
 * short toast. Otherwise the component is dispatched through the buy SDK.
 */
package trade.buy.subscriber;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.halo.global.trade.buy.viewmodel.OrderTotalViewModel;
import com.taobao.tmoversea.android.R;

import app.event.TradeEvent;
import buy.action.SubmitOrderAction;
import trade.buy.TradeBuySDK;
import g.r.j.i0.a.checkout.CheckoutHelper;

/**
 * 点击确认并支付
 */
public class ConfirmOrderSubscriber extends SubmitOrderAction {
    @Override
    public void handleTradeEvent(TradeEvent tradeEvent) {
        // The event's SDK must be a CheckoutFlow and its view model an OrderTotalViewModel; other
        // types throw a ClassCastException.
        CheckoutHelper.CheckoutFlow flow = (CheckoutHelper.CheckoutFlow)tradeEvent.getHaloSDK();
        if(flow.getPaymentEngine().handleBackPressed()) {
            OrderTotalViewModel orderTotalViewModel = (OrderTotalViewModel) tradeEvent.getViewModel();
            String tipStr = orderTotalViewModel.getButton().getActionTip();
            if (!orderTotalViewModel.getButton().isEnable()) {
                // An empty action tip falls back to the generic purchase-failure string resource.
                if (TextUtils.isEmpty(tipStr)) {
                    tipStr = tradeEvent.getContext().getResources().getString(R.string.global_purchase_tips_fail);
                }

                Toast.makeText(context, tipStr, Toast.LENGTH_SHORT)
                        .show();
            } else {
                ((TradeBuySDK) haloSDK).dispatchComponent(component, tradeEvent);
            }
        }
    }
}
