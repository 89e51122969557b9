/*
 * Wraps a payment total's JSONObject, exposing the amount to pay, title, tax tip and saved fees.
 * The JSON constructor rejects null so the getters can read data without null checks; each returns
 * null when its key is absent.
 */
package com.alibaba.android.halo.global.trade.buy.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TotalPayment implements Serializable {

    public JSONObject data;

    /**
     * Leaves data null; the getters need data set before they are called.
     */
    public TotalPayment() {
    }

    public TotalPayment(JSONObject data) {
        if (data == null) {
            throw new IllegalArgumentException();
        }
        this.data = data;
    }

    public String getPay() {
        if (data.containsKey("pay")) {
            return data.getString("pay");
        }
        return null;
    }

    /**
     * Builds a fresh list on each call, wrapping each array element in a SavedFee; for example, an
     * array of two objects yields two SavedFee entries that share those objects. An absent key
     * returns null.
     */
    public List<SavedFee> getSavedFeeList() {
        if (data.containsKey("savedFees")) {
            List<SavedFee> savedFeeList = new ArrayList<>();
            JSONArray jsonArray = data.getJSONArray("savedFees");
            for (int i = 0; i < jsonArray.size(); i++) {
                savedFeeList.add(new SavedFee(jsonArray.getJSONObject(i)));
            }

            return savedFeeList;
        }
        return null;
    }

    public String getTaxTip() {
        if (data.containsKey("taxTip")) {
            return data.getString("taxTip");
        }
        return null;
    }

    public String getTitle() {
        if (data.containsKey("title")) {
            return data.getString("title");
        }
        return null;
    }

}
