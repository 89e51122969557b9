/*
 * Marks the item's view model with the "delete" operation, then hands the event and the listener's
 * component to the engine.
 */
package buy.action;

import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import com.alibaba.android.halo.global.trade.buy.viewmodel.ItemViewModel;

public class DeleteItemAction extends BaseTradeEventListener {

    @Override
    public void handleTradeEvent(TradeEvent event) {
        ItemViewModel vm = (ItemViewModel) event.getViewModel();
        vm.setOperation("delete");
        haloSDK.getEngine().onComponentEvent(component, event);
    }

}
