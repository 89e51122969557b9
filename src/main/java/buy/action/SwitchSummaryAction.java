/*
 * Marks the Summary passed as the "summary" event parameter as switched, has the view model
 * rebuild its summaries, then forwards the event.
 */
package buy.action;

import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import com.alibaba.android.halo.global.trade.buy.entity.Summary;
import com.alibaba.android.halo.global.trade.buy.viewmodel.OrderSummaryViewModel;

public class SwitchSummaryAction extends BaseTradeEventListener {

    @Override
    public void handleTradeEvent(TradeEvent event) {
        OrderSummaryViewModel vm = (OrderSummaryViewModel) event.getViewModel();
        Summary summary = (Summary) event.getParam("summary");
        // The flag is set before setSummaries, so the rebuild runs after the change.
        summary.switched = true;
        vm.setSummaries();
        haloSDK.getEngine().onComponentEvent(component, event);
    }

}
