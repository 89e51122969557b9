/*
 * Serializable holder for an item's variant details: SKU id and text, product variant, brand id
 * and feature text. Each is a string read and written directly through a public field or its
 * matching accessors, with no checks.
 */
package com.alibaba.android.halo.global.trade.cart.impl;

import java.io.Serializable;

public class ItemSku implements Serializable {

    public String skuText;
    public String productVariant;
    public String brandId;
    public String featureText;
    /**
     * Null until set. No accessor derives it from skuText or productVariant.
     */
    public String skuId;

    public String getBrandId() {
        return brandId;
    }

    public String getFeatureText() {
        return featureText;
    }

    public String getProductVariant() {
        return productVariant;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuText() {
        return skuText;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setFeatureText(String featureText) {
        this.featureText = featureText;
    }

    public void setProductVariant(String productVariant) {
        this.productVariant = productVariant;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSkuText(String skuText) {
        this.skuText = skuText;
    }
}
