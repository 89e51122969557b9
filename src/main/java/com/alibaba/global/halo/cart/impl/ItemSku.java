/*
 * Reads SKU fields from a JSON object: id, brand id, SKU text, feature text and product variant.
 * Each getter returns null when its key is absent.
 */
package com.alibaba.global.halo.cart.impl;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ItemSku implements Serializable {
    public JSONObject data;

    public ItemSku(JSONObject data) {
        this.data = data;
    }

    public String getSkuId(){
        if (data.containsKey("skuId")){
            return data.getString("skuId");
        }
        return null;
    }

    public String getBrandId(){
        if (data.containsKey("brandId")){
            return data.getString("brandId");
        }
        return null;
    }

    public String getSkuText(){
        if (data.containsKey("skuText")){
            return data.getString("skuText");
        }
        return null;
    }

    /**
     * Only this getter accepts a null data object, returning null for it.
     */
    public String getFeatureText() {
        if (data != null && data.containsKey("featureText")) {
            return data.getString("featureText");
        }
        return null;
    }

    public String getProductVariant(){
        if (data.containsKey("productVariant")){
            return data.getString("productVariant");
        }
        return null;
    }
}
