/*
 * Submits the order through the buy SDK only when the total's button is enabled. Otherwise it
 * shows the button's action tip as a toast and stops. When that tip is empty, a fallback string
 * resource is shown instead.
 */
package buy.action;

import android.text.TextUtils;
import android.widget.Toast;

import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import com.alibaba.android.halo.global.trade.buy.viewmodel.OrderTotalViewModel;
import com.taobao.tmoversea.android.R;
import trade.buy.TradeBuySDK;

public class SubmitOrderAction extends BaseTradeEventListener {

    @Override
    public void handleTradeEvent(TradeEvent event) {
        OrderTotalViewModel totalViewModel = (OrderTotalViewModel) event.getViewModel();
        String actionTip = totalViewModel.getButton().getActionTip();

        // A disabled button never reaches dispatchComponent, so nothing is submitted.
        if (!totalViewModel.getButton().isEnable()) {
            if (TextUtils.isEmpty(actionTip)) {
                // The string is resolved through the event's context, while the toast itself uses
                // the listener's context.
                actionTip = event.getContext().getResources().getString(R.string.global_purchase_tips_fail);
            }
            Toast.makeText(context, actionTip, Toast.LENGTH_SHORT).show();
            return;
        }
        ((TradeBuySDK)haloSDK).dispatchComponent(component, event);

    }

}
