/*
 * Read-only view over an item's price JSON. Each getter returns the string under its key, or null
 * when data is null or lacks that key, so callers must handle null for every price.
 */
package com.alibaba.global.halo.buy.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ItemPrice implements Serializable {

    public JSONObject data;

    /**
     * data may be null; every getter then returns null.
     */
    public ItemPrice(JSONObject data) {
        this.data = data;
    }

    /**
     * 原价
     */
    public String getOriginPrice() {
        return data != null && data.containsKey("originPrice") ? data.getString("originPrice") : null;
    }

    /**
     * 现价
     */
    public String getCurrentPrice() {
        return data != null && data.containsKey("currentPrice") ? data.getString("currentPrice") : null;
    }

    /**
     * 价格
     */
    public String getPriceValue() {
        return data != null && data.containsKey("price") ? data.getString("price") : null;
    }

    /**
     * 促销优惠
     */
    public String getPromotionDiscount() {
        return data != null && data.containsKey("promotionDiscount") ? data.getString("promotionDiscount") : null;
    }

    /**
     * 折扣比例
     */
    public String getPromotionRatio() {
        return data != null && data.containsKey("promotionRatio") ? data.getString("promotionRatio") : null;
    }
}
