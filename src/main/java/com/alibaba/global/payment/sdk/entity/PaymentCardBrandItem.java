/*
 * Wraps a card brand's JSON object and reads its icon (key "icon") and name. A null object becomes
 * an empty one, so both getters return null instead of throwing.
 */
package com.alibaba.global.payment.sdk.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class PaymentCardBrandItem implements Serializable {

    public JSONObject data;

    public PaymentCardBrandItem(JSONObject json) {
        data = json;
        if (json == null) {
            data = new JSONObject();
        }
    }

    public String getIconUrl() {
        if (data.containsKey("icon")) {
            return data.getString("icon");
        }
        return null;
    }

    public String getName(){
        if (data.containsKey("name")) {
            return data.getString("name");
        }
        return null;
    }
}
