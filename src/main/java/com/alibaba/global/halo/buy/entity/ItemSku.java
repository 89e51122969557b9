/*
 * Read-only view over an item's SKU JSON, returning each string field or null when data is null or
 * the key is absent.
 */
package com.alibaba.global.halo.buy.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ItemSku implements Serializable {

    public JSONObject data;


    /**
     * data may be null; every getter then returns null.
     */
    public ItemSku(JSONObject data) {
        this.data = data;
    }

    public String getSkuId() {
        return data != null && data.containsKey("skuId") ? data.getString("skuId") : null;
    }

    public String getSkuText() {
        return data != null && data.containsKey("skuText") ? data.getString("skuText") : null;
    }

    public String getFeatureText() {
        return data != null && data.containsKey("featureText") ? data.getString("featureText") : null;
    }

    public String getBrandId() {
        return data != null && data.containsKey("brandId") ? data.getString("brandId") : null;
    }

    /**
     * The getter's name differs from its key: it reads "productVariant".
     */
    public String getProductVariation() {
        return data != null && data.containsKey("productVariant") ? data.getString("productVariant") : null;
    }

}
