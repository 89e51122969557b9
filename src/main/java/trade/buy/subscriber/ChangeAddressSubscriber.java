/*
 * Handles a change-address button tap. When the component's button field has a non-empty
 * actionUrl, the component is given to the delivery presenter and that URL is opened for a result
 * with request code 10001. The change is then tracked with the component's buriedPointType as
 * status, whether or not a page opened.
 */
package trade.buy.subscriber;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.address.AddressManager;
import app.delivery.request.BaseDeliveryPresenter;
import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import app.log.Logger;
import app.biz.feature.tracking.page.util.MessageTrackUtils;

/**
 * 修改地址：点击"button"的处理
 */
public class ChangeAddressSubscriber extends BaseTradeEventListener {

    @Override
    public void handleTradeEvent(TradeEvent tradeEvent) {
        if (null == component) {
            return;
        }

        try {
            JSONObject button = component.getFields().getJSONObject("button");
            if (null != button) {
                String actionUrl = button.getString("actionUrl");
                if (!TextUtils.isEmpty(actionUrl)) {
                    // The engine must be a BaseDeliveryPresenter. Any other type throws inside the
                    // try, which skips the page but not the tracking.
                    BaseDeliveryPresenter engine = (BaseDeliveryPresenter) haloSDK.getEngine();
                    engine.setComponent(component);
                    AddressManager.getDefaultInstance().getAddressSource().openForResult(context, actionUrl, 10001, null, "", 0);
                }
            }
        } catch (Exception e) {
            Logger.logError("TRADE", "ChangeAddressSubscriber", e);
        }

        //Track change status
        trackChangeStatus();
    }

    public final void trackChangeStatus() {
        // A missing buriedPointType puts a null status into the event parameters.
        String status = component.getFields().getString("buriedPointType");
        String eventId = MessageTrackUtils.buildEventName("shipping",
                "deliveryAddress",
                "change");
        Map<String, String> args = new HashMap<>(2);
        args.put("status", status);
        MessageTrackUtils.sendEventWithParams("shipping", eventId, args);
    }
}
