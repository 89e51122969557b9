/*
 * One saving line of a payment total, read from JSON; getType tells a voucher saving (0) from a
 * shipping saving (1).
 */
package com.alibaba.global.halo.buy.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SavedFee implements Serializable {

    public static final int SAVED_TYPE_VOUCHER = 0;
    public static final int SAVED_TYPE_SHIPPING = 1;

    public JSONObject data;

    public SavedFee(JSONObject data) {
        this.data = data;
    }

    public String getTitle() {
        return data != null && data.containsKey("title") ? data.getString("title") : null;
    }

    public String getOrigin() {
        return data != null && data.containsKey("origin") ? data.getString("origin") : null;
    }

    public String getValue() {
        return data != null && data.containsKey("value") ? data.getString("value") : null;
    }

    public int getType() {
        // Falls back to SAVED_TYPE_VOUCHER when data is null or lacks "type", so an untyped entry
        // counts as a voucher saving.
        return data != null && data.containsKey("type") ? data.getIntValue("type") : SAVED_TYPE_VOUCHER;
    }
}
