package app.cart.action;

import app.event.BaseTradeEventListener;
import app.event.TradeEvent;

/**
 * Handles delete events for the cart component.
 */
public class DeleteAction extends BaseTradeEventListener {
    @Override
    public void handleTradeEvent(TradeEvent tradeEvent) {
        // Without a component or its fields there is nothing to mark. Otherwise operation=delete
        // goes out through handleLinkage.
        if (this.component == null || this.component.getFields() == null) {
            return;
        }
        this.component.getFields().put("operation", "delete");
        this.haloSDK.getEngine().handleLinkage(component, this.tradeEvent);
    }
}
