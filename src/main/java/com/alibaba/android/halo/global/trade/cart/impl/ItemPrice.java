/*
 * Holds an item's price as two display strings and a numeric value, plus two promotion strings
 * that getPromotion reduces to one label.
 */
package com.alibaba.android.halo.global.trade.cart.impl;

import app.cart.util.NullCheckUtils;

import java.io.Serializable;

public class ItemPrice implements Serializable {

    public String originPrice;
    public String currentPrice;
    /**
     * A numeric price kept apart from the display strings. It defaults to 0.0, and nothing here
     * keeps it in step with currentPrice.
     */
    public double price;
    public String promotionDiscount;
    public String promotionRatio;

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Prefers the ratio. If NullCheckUtils.isBlank says promotionRatio is not blank, that is
     * returned; otherwise a non-blank promotionDiscount is returned; failing both, the empty
     * string. When a ratio and a discount are both set, only the ratio comes back.
     */
    public String getPromotion() {
        if (!NullCheckUtils.isBlank(getPromotionRatio())) {
            return getPromotionRatio();
        }
        if (!NullCheckUtils.isBlank(getPromotionDiscount())) {
            return getPromotionDiscount();
        }
        return "";
    }

    public String getPromotionDiscount() {
        return promotionDiscount;
    }

    public String getPromotionRatio() {
        return promotionRatio;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPromotionDiscount(String promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }

    public void setPromotionRatio(String promotionRatio) {
        this.promotionRatio = promotionRatio;
    }
}
