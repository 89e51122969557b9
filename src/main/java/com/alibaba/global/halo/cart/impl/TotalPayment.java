/*
 * Reads a payment summary's title, amount, tax tip and saved-fee list from a non-null JSON object,
 * wrapping each element of "savedFees" in a SavedFee.
 */
package com.alibaba.global.halo.cart.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TotalPayment implements Serializable {
    public JSONObject data;

    public TotalPayment(JSONObject data) {
        if (data == null){
            throw new IllegalArgumentException();
        }
        this.data = data;
    }

    public String getTitle(){
        if (data.containsKey("title")){
            return data.getString("title");
        }
        return null;
    }

    public String getPay(){
        if (data.containsKey("pay")){
            return data.getString("pay");
        }
        return null;
    }

    public String getTaxTip(){
        if (data.containsKey("taxTip")){
            return data.getString("taxTip");
        }
        return null;
    }

    /**
     * Builds a new list on every call, with one SavedFee per array element in array order, each
     * sharing its element object. A missing key gives null, while an empty array gives an empty
     * list. A null element yields a SavedFee whose getters return their defaults.
     */
    public List<SavedFee> getSavedFeeList(){
        if (data.containsKey("savedFees")){
            List<SavedFee> savedFeeList = new ArrayList<>();
            JSONArray fees = data.getJSONArray("savedFees");
            for (int x = 0; x < fees.size(); x++){
                savedFeeList.add(new SavedFee(fees.getJSONObject(x)));
            }
            return savedFeeList;
        }

        return null;
    }
}
