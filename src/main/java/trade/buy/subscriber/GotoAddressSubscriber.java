/*
 * Handles the go-to-settings button of an address notice. A non-empty actionUrl in the component's
 * editButton field is opened for a result with request code 10001, after the component is given to
 * the delivery presenter. A gotoSetting event is tracked afterwards in every case except a null
 * component.
 */
package trade.buy.subscriber;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import app.address.AddressManager;
import app.delivery.request.BaseDeliveryPresenter;
import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import app.log.Logger;
import app.biz.feature.tracking.page.util.MessageTrackUtils;

/**
 * 点击去设置按钮
 */
public class GotoAddressSubscriber extends BaseTradeEventListener {

    @Override
    public void handleTradeEvent(TradeEvent tradeEvent) {
        if (null == component) {
            return;
        }

        // Any failure while reading fields or opening the page is logged, and the tracking below
        // still runs.
        try {
            JSONObject editButton = component.getFields().getJSONObject("editButton");
            if (null != editButton) {
                String actionUrl = editButton.getString("actionUrl");
                if (!TextUtils.isEmpty(actionUrl)) {
                    // The engine must be a BaseDeliveryPresenter; otherwise the cast fails and is
                    // logged.
                    BaseDeliveryPresenter deliveryPresenter = (BaseDeliveryPresenter) haloSDK.getEngine();
                    deliveryPresenter.setComponent(component);

                    AddressManager.getDefaultInstance().getAddressSource().openForResult(context,
                            actionUrl,
                            10001,
                            null,
                            "",
                            0);
                }
            }
        } catch (Exception e) {
            Logger.logError("TRADE", "GotoAddressSubscriber", e);
        }

        //Track goto setting
        trackGotoSetting();
    }

    /**
     * The event name is always built from the same shipping, noticeAddress and gotoSetting parts
     * and is sent with no parameters.
     */
    public final void trackGotoSetting() {
        MessageTrackUtils.sendEvent("shipping",
                MessageTrackUtils.buildEventName("shipping",
                        "noticeAddress",
                        "gotoSetting"));
    }
}
