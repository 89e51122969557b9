/*
 * Wraps the order total line, reading its title and value; a null object becomes an empty one so
 * both getters then return null.
 */
package com.alibaba.global.payment.sdk.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class PaymentOrderSummaryTotal implements Serializable {

    public JSONObject data;

    public PaymentOrderSummaryTotal(JSONObject json) {
        data = json;
        if (json == null) {
            data = new JSONObject();
        }
    }

    public String getTitle() {
        if (data.containsKey("title")) {
            return data.getString("title");
        }
        return null;
    }

    public String getValue() {
        if (data.containsKey("value")) {
            return data.getString("value");
        }
        return null;
    }
}
