/*
 * Handles the split-checkout checkbox event. It records a "cart" tracking event whose "type" is
 * the component's title, then hands the event to the mini-cart controller.
 */
package app.cart.action2;

import app.core.commerce.halo.global.trade.minicart.data.MiniCartController;
import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import app.biz.feature.tracking.page.util.MessageTrackUtils;

import java.util.HashMap;
import java.util.Map;

public class SelectCheckboxAction extends BaseTradeEventListener {

    @Override
    public void handleTradeEvent(TradeEvent event) {
        Map<String, String> map = new HashMap<>();
        // String.valueOf turns a missing title into the text "null" rather than throwing.
        map.put("type", String.valueOf(event.getComponent().getFields().get("title")));
        MessageTrackUtils.trackEvent("cart",
                MessageTrackUtils.buildKey("cart", "splitCheckoutSummary", "check"), map);

        MiniCartController controller = (MiniCartController) haloSDK.getEngine();
        controller.onComponentEvent(component, event);
    }
}
