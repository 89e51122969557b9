/*
 * Wraps one line of an order price breakdown: its title, value, tail text and item type. A null
 * object becomes an empty one, and the text getters return null for absent keys.
 */
package com.alibaba.global.payment.sdk.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

//detail of price detail
public class PaymentOrderSummary implements Serializable {

    public JSONObject data;

    /**
     * Item types the breakdown can carry; getItemType falls back to the cost type.
     */
    public static final String ITEM_TYPE_COST = "cost";
    public static final String ITEM_TYPE_PROMOTION = "promotion";

    public PaymentOrderSummary(JSONObject json) {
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

    public String getTail() {
        if (data.containsKey("tail")) {
            return data.getString("tail");
        }
        return null;
    }

    /**
     * Returns "cost" when itemType is absent, so {"itemType":"promotion"} yields "promotion" and
     * {} yields "cost". A present but null value returns null.
     */
    public String getItemType() {
        if (data.containsKey("itemType")) {
            return data.getString("itemType");
        }
        return ITEM_TYPE_COST;
    }
}
