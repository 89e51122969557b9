/*
 * Reads a payment code component's fields: the top-level content, description and iconUrl strings,
 * plus a title and subtitle nested under "header" and a title and price nested under "amount".
 * Each getter returns null when its key or nested object is missing. saveLocalPath passes a local
 * file path to the engine's event dispatcher.
 */
package com.alibaba.global.payment.sdk.viewmodel;

import android.text.TextUtils;

import payment.core.EventDispatcher;
import payment.event.EventContext;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

public class PaymentPaymentCodeViewModel extends PaymentFloorViewModel {

    public PaymentPaymentCodeViewModel(IDMComponent dmComponent) {
        super(dmComponent, "native$paymentCode");
    }

    public String getContent() {
        return getFields().containsKey("content") ? getFields().getString("content") : null;
    }

    public String getTitle() {
        // Returns null both when "header" is absent and when it is null or lacks a title.
        if (getFields().containsKey("header")) {
            JSONObject JSONObject = getFields().getJSONObject("header");
            return (JSONObject != null && JSONObject.containsKey("title")) ? JSONObject.getString("title") : null;
        }
        return null;
    }

    public String getHeaderSubtitle() {
        if (getFields().containsKey("header")) {
            JSONObject JSONObject = getFields().getJSONObject("header");
            return (JSONObject != null && JSONObject.containsKey("subtitle")) ? JSONObject.getString("subtitle") : null;
        }
        return null;
    }

    public String getAmountTitle() {
        // The same "amount" object supplies both getAmountTitle and getPrice, and the price comes
        // back as an unparsed string.
        if (getFields().containsKey("amount")) {
            JSONObject JSONObject = getFields().getJSONObject("amount");
            return (JSONObject != null && JSONObject.containsKey("title")) ? JSONObject.getString("title") : null;
        }
        return null;
    }

    public String getPrice() {
        if (getFields().containsKey("amount")) {
            JSONObject JSONObject = getFields().getJSONObject("amount");
            return (JSONObject != null && JSONObject.containsKey("price")) ? JSONObject.getString("price") : null;
        }
        return null;
    }

    public String getDescription() {
        return getFields().containsKey("description") ? getFields().getString("description") : null;
    }

    public String getIconUrl() {
        return getFields().containsKey("iconUrl") ? getFields().getString("iconUrl") : null;
    }

    /**
     * Dispatches event 2003 with the path under "local_path". Nothing is sent without an engine or
     * with an empty path. Unlike sendEvent, this builds a bare event and sets only the
     * component, taken from getData().
     */
    public void saveLocalPath(String localPath) {
        // engine is the inherited field that attachPaymentEngine sets, so this does nothing before
        // the floor is attached.
        if (engine != null && !TextUtils.isEmpty(localPath)) {
            EventDispatcher eventDispatcher = engine.getEventHandler();
            EventContext event = new EventContext();
            event.setComponent(getData());
            event.setId(2003);
            event.putParam("local_path", localPath);
            eventDispatcher.dispatch(event);
        }
    }
}
