/*
 * Reads an item's price fields from a JSON object that may be null. The current price, original
 * price, discount and ratio come back as strings, and the numeric price comes back as a Float. An
 * absent key or a null object gives null.
 */
package com.alibaba.global.halo.cart.impl;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ItemPrice implements Serializable {
    public JSONObject data;

    public ItemPrice(JSONObject data) {
        this.data = data;
    }

    public String getCurrentPrice(){
        if (data != null && data.containsKey("currentPrice")){
            return data.getString("currentPrice");
        }
        return null;
    }

    public String getOriginPrice(){
        if (data != null && data.containsKey("originPrice")){
            return data.getString("originPrice");
        }
        return null;
    }

    /**
     * This is the only numeric getter, and it returns null when the value is missing, so callers
     * must check before unboxing.
     */
    public Float getPrice(){
        if (data != null && data.containsKey("price")){
            return data.getFloat("price");
        }
        return null;
    }

    public String getPromotionDiscount(){
        if (data != null && data.containsKey("promotionDiscount")){
            return data.getString("promotionDiscount");
        }
        return null;
    }

    public String getPromotionRatio(){
        if (data != null && data.containsKey("promotionRatio")){
            return data.getString("promotionRatio");
        }
        return null;
    }
}
