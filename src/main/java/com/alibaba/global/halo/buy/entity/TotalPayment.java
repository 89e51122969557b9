/*
 * Wraps the payment total's JSON, which the one-argument constructor requires to be non-null. The
 * getters return null for absent keys, and getSavedFeeList turns the "savedFees" array into
 * SavedFee objects.
 */
package com.alibaba.global.halo.buy.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TotalPayment implements Serializable {

    public JSONObject data;

    /**
     * Leaves data null; the getters dereference data, so assign it before any call.
     */
    public TotalPayment() {
    }

    public TotalPayment(JSONObject data) {
        if (data == null) {
            throw new IllegalArgumentException();
        }
        this.data = data;
    }

    /**
     * 实际支付
     */
    public String getPay() {
        return data.containsKey("pay") ? data.getString("pay") : null;
    }

    public String getTitle() {
        return data.containsKey("title") ? data.getString("title") : null;
    }

    public String getTaxTip() {
        return data.containsKey("taxTip") ? data.getString("taxTip") : null;
    }

    /**
     * 其他优惠项
     */
    public List<SavedFee> getSavedFeeList() {
        List<SavedFee> result = null;
        // A missing key gives null, while an empty array gives an empty list.
        if (!data.containsKey("savedFees")) {
            return result;
        }
        result = new ArrayList<>();
        JSONArray array = data.getJSONArray("savedFees");
        for (int i = 0; i < array.size(); i++) {
            // Each element is wrapped as is; a null element becomes a SavedFee with null data,
            // whose getters return defaults.
            JSONObject object = array.getJSONObject(i);
            result.add(new SavedFee(object));
        }
        return result;
    }
}
