package app.trade.action;

import com.taobao.android.ultron.common.model.IDMComponent;

import app.event.TradeEvent;

/**
 * Hands a changed component to the engine of the SDK the event came from, as the component's own
 * linkage would.
 */
public class ActionRouter {

    private static final ActionRouter INSTANCE = new ActionRouter();

    public static ActionRouter getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing when the event carries no SDK or the SDK has no engine yet.
     */
    public void submit(IDMComponent component, TradeEvent event) {
        if (event.getHaloSDK() == null || event.getHaloSDK().getEngine() == null) {
            return;
        }
        event.getHaloSDK().getEngine().handleLinkage(component, event);
    }
}
