/*
 * Stores the index carried as the event's raw data as the selected identity editor, which
 * EditIdentityAction later reads, then forwards the event.
 */
package buy.action;

import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import com.alibaba.android.halo.global.trade.buy.viewmodel.IdentityEditorViewModel;

public class SelectIdentityAction extends BaseTradeEventListener {

    @Override
    public void handleTradeEvent(TradeEvent event) {
        // The raw data must be an Integer, because unboxing null throws here.
        int selectedIndex = (int) event.getRawData();
        IdentityEditorViewModel vm = (IdentityEditorViewModel) event.getViewModel();
        vm.setSelectedIndex(selectedIndex);
        haloSDK.getEngine().onComponentEvent(component, event);

    }
}
