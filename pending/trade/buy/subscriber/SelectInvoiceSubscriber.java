package trade.buy.subscriber;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.halo.global.trade.cart.impl.ActionButton;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.HashMap;
import java.util.Map;

import app.address.AddressManager;
import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import app.eventbus.Event;
import app.eventbus.EventBus;
import app.eventbus.EventResult;
import app.eventbus.EventSubscriber;
import app.config.online.JsonUtils;
import app.log.Logger;
import app.biz.feature.tracking.page.util.MessageTrackUtils;

/**
 * 选择发票订阅者
 * 打开发票列表，选择发票后更新invoiceId并通知组件事件
 */
public class SelectInvoiceSubscriber extends BaseTradeEventListener {

    public InvoiceSelectionListener invoiceListener;
    public TradeEvent subscriberEvent;

    @Override
    public void handleTradeEvent(TradeEvent tradeEvent) {
        // Stored before the null check. The listener replays this event once an invoice is
        // selected.
        this.subscriberEvent = tradeEvent;
        if (null == this.component) {
            return;
        }

        IDMComponent cmpt = this.component;
        final IDMComponent component = cmpt;
        // The button and its actionUrl must be present, because this part runs outside the try.
        ActionButton button = component.getFields().getObject("button", ActionButton.class);

        //注册发票选择事件，再打开发票列表
        if (null == invoiceListener) {
            invoiceListener = new InvoiceSelectionListener();
            EventBus.getInstance().register(invoiceListener);
        }

        // Tag "inv" and id "12" give "inv_12". The key is null when either part is missing.
        String componentKey = (null != component.getTag() && null != component.getId()) ?
                component.getTag() + "_" + component.getId() : null;

        String actionUrl = Uri.parse(button.getActionUrl())
                .buildUpon()
                .appendQueryParameter("componentKey", componentKey)
                .build()
                .toString();
        // Uses request code 1000, unlike the 10001 used by the address subscribers.
        AddressManager.getDefaultInstance().getAddressSource().openForResult(this.context,
                actionUrl, 1000,
                null, "",
                0);

        try {
            String eventId = MessageTrackUtils.buildEventName("shipping",
                    "invoice", "check");
            String invoice = component.getFields().getString("invoiceId");
            // An absent invoiceId is tracked as an empty string.
            invoice = TextUtils.isEmpty(invoice) ? "" : invoice;

            //传递发票Id
            Map<String, String> args = new HashMap<>(2);
            args.put("invoiceId", invoice);
            MessageTrackUtils.sendEventWithParams("shipping", eventId, args);
        } catch (Exception e) {
            Logger.logError("TRADE", "selectInvoice", e);
        }
    }

    //订阅发票选择事件
    public class InvoiceSelectionListener implements EventSubscriber {

        public InvoiceSelectionListener() { }

        @Override
        public EventResult onEvent(int sourceId, Event event, Object... args) {
            // Reads the outer component and haloSDK when the event arrives, not when the listener
            // was registered.
            if (null == component || null == haloSDK) {
                return null;
            }

            // Only source 3005 with at least one arg is considered. Everything else returns null.
            if (3005 == sourceId && args.length > 0) {
                JSONObject jsonObject = JsonUtils.parseObject(args[0].toString());
                String eventName = jsonObject.getString("event");
                if ("InvoiceSelected".equals(eventName)) {
                    //发票选择
                    EventBus.getInstance().unregister(invoiceListener);
                    invoiceListener = null;

                    String invoiceId;
                    if (null == jsonObject.getJSONObject("param")
                            || TextUtils.isEmpty(invoiceId =
                            jsonObject.getJSONObject("param").getString("invoiceId"))) {
                        return null;
                    }

                    //更新invoiceId
                    component.getFields().put("invoiceId", invoiceId);

                    //通知组件事件
                    haloSDK.getEngine().onComponentEvent(component, subscriberEvent);

                    return new EventResult(true);
                }
            }

            return null;
        }
    }
}
