/*
 * Reads SKU identity and display strings from a wrapped JSONObject: brand id, SKU id, SKU text,
 * feature text and product variant. Each getter returns null when the object is null or lacks its
 * key, and the object is read on every call rather than copied.
 */
package com.alibaba.android.halo.global.trade.buy.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ItemSku implements Serializable {

    public JSONObject data;

    public ItemSku(JSONObject data) {
        this.data = data;
    }

    public String getBrandId() {
        if (data != null && data.containsKey("brandId")) {
            return data.getString("brandId");
        }
        return null;
    }

    public String getFeatureText() {
        if (data != null && data.containsKey("featureText")) {
            return data.getString("featureText");
        }
        return null;
    }

    /**
     * Reads the "productVariant" key.
     */
    public String getProductVariation() {
        if (data != null && data.containsKey("productVariant")) {
            return data.getString("productVariant");
        }
        return null;
    }

    public String getSkuId() {
        if (data != null && data.containsKey("skuId")) {
            return data.getString("skuId");
        }
        return null;
    }

    public String getSkuText() {
        if (data != null && data.containsKey("skuText")) {
            return data.getString("skuText");
        }
        return null;
    }

}
