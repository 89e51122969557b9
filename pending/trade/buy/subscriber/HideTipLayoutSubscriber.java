package trade.buy.subscriber;

import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import app.log.Logger;
import app.biz.feature.tracking.page.util.MessageTrackUtils;

/**
 * 关闭地址提示
 */
public class HideTipLayoutSubscriber extends BaseTradeEventListener {

    @Override
    public void handleTradeEvent(TradeEvent tradeEvent) {
        if (null == component) {
            return;
        }

        try {
            // Set before forwarding, so the engine receives the component with show=false.
            component.getFields().put("show", false);
            this.haloSDK.getEngine().onComponentEvent(component, tradeEvent);
        } catch (Exception e) {
            Logger.logError("TRADE", "HideTipLayoutSubscriber", e);
        }

        //track close notice
        trackCloseNotice();
    }

    public final void trackCloseNotice() {
        MessageTrackUtils.sendEvent("shipping",
                MessageTrackUtils.buildEventName("shipping",
                        "noticeAddress",
                        "close"));
    }
}
