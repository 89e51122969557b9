package app.cart.action;

import app.event.BaseTradeEventListener;
import app.event.TradeEvent;

/**
 * Handles the "Move to wish list" event for the cart component.
 */
public class MoveToWishlistAction extends BaseTradeEventListener {
    @Override
    public void handleTradeEvent(TradeEvent tradeEvent) {
        if (this.component == null || this.component.getFields() == null) {
            return;
        }
        // This submits the component through the engine. It does not send a request with its own
        // callback as WishlistAction does.
        this.component.getFields().put("operation", "wishlist");
        this.haloSDK.getEngine().handleLinkage(this.component, this.tradeEvent);
    }
}
