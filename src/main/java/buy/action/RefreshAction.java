/*
 * Forwards the event and the listener's component to the engine without changing any local state.
 */
package buy.action;

import app.event.BaseTradeEventListener;
import app.event.TradeEvent;

public class RefreshAction extends BaseTradeEventListener {

    @Override
    public void handleTradeEvent(TradeEvent event) {
        haloSDK.getEngine().onComponentEvent(component, event);
    }

}
