/*
 * Reads price strings from a wrapped JSONObject on each call, with no parsing or formatting of the
 * stored text. Every getter returns null when the object is null or lacks its key.
 */
package com.alibaba.android.halo.global.trade.buy.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ItemPrice implements Serializable {

    public JSONObject data;

    public ItemPrice(JSONObject data) {
        this.data = data;
    }

    public String getCurrentPrice() {
        if (data != null && data.containsKey("currentPrice")) {
            return data.getString("currentPrice");
        }
        return null;
    }

    public String getOriginPrice() {
        if (data != null && data.containsKey("originPrice")) {
            return data.getString("originPrice");
        }
        return null;
    }

    /**
     * Reads the "price" key, which is separate from the current and origin price keys.
     */
    public String getPriceValue() {
        if (data != null && data.containsKey("price")) {
            return data.getString("price");
        }
        return null;
    }

    /**
     * 促销优惠金额
     */
    public String getPromotionDiscount() {
        if (data != null && data.containsKey("promotionDiscount")) {
            return data.getString("promotionDiscount");
        }
        return null;
    }

    /**
     * 折扣优惠
     */
    public String getPromotionRatio() {
        if (data != null && data.containsKey("promotionRatio")) {
            return data.getString("promotionRatio");
        }
        return null;
    }

}
