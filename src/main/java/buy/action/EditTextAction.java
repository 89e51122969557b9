/*
 * Copies the event's raw text into the text-edit view model, then asks the engine to dispatch
 * linkage for this component, with the flag true.
 */
package buy.action;

import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import com.alibaba.android.halo.global.trade.buy.viewmodel.TextEditViewModel;

public class EditTextAction extends BaseTradeEventListener {

    @Override
    public void handleTradeEvent(TradeEvent event) {
        ((TextEditViewModel) event.getViewModel()).setValue((String)event.getRawData());
        haloSDK.getEngine().dispatchLinkage(component, event, true, null, null);
    }

}
