/*
 * Wraps a JSONObject for one saved-fee entry, giving its title, value, origin and numeric type.
 * String getters return null when the object is null or the key is absent; getType returns 0 then.
 */
package com.alibaba.android.halo.global.trade.buy.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SavedFee implements Serializable {
    /**
     * Type codes; 0 also matches getType's default, so a missing type reads as a voucher saving.
     */
    public static final int SAVED_TYPE_VOUCHER = 0;
    public static final int SAVED_TYPE_SHIPPING = 1;

    public JSONObject data;

    public SavedFee(JSONObject data) {
        this.data = data;
    }

    public String getOrigin() {
        if (data != null && data.containsKey("origin")) {
            return data.getString("origin");
        }
        return null;
    }

    public String getTitle() {
        if (data != null && data.containsKey("title")) {
            return data.getString("title");
        }
        return null;
    }

    public int getType() {
        if (data != null && data.containsKey("type")) {
            // getIntValue gives 0 for a present key holding null as well.
            return data.getIntValue("type");
        }
        return 0;
    }

    public String getValue() {
        if (data != null && data.containsKey("value")) {
            return data.getString("value");
        }
        return null;
    }

}
