/*
 * Reads one saving entry's title, value, origin and type from a JSON object that may be null. The
 * string getters return null when a key is missing. The type is an int to compare against the
 * constants, and a missing type or a null object counts as a voucher (0).
 */
package com.alibaba.global.halo.cart.impl;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SavedFee implements Serializable {
    public JSONObject data;

    public SavedFee(JSONObject data) {
        this.data = data;
    }

    public String getTitle(){
        if (data != null && data.containsKey("title")){
            return data.getString("title");
        }
        return null;
    }

    public String getValue(){
        if (data != null && data.containsKey("value")){
            return data.getString("value");
        }
        return null;
    }

    public String getOrigin(){
        if (data != null && data.containsKey("origin")){
            return data.getString("origin");
        }
        return null;
    }

    public int getType(){
        if (data != null && data.containsKey("type")){
            return data.getIntValue("type");
        }
        return SAVED_TYPE_VOUCHER;
    }

    /**
     * Type codes returned by getType.
     */
    public static final int SAVED_TYPE_VOUCHER = 0;
    public static final int SAVED_TYPE_SHIPPING = 1;
}
