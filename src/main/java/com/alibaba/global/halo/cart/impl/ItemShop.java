/*
 * Reads a shop's id, name and logo from a JSON object that may be null, and returns null for any
 * absent key. The name comes from the "name" key.
 */
package com.alibaba.global.halo.cart.impl;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ItemShop implements Serializable {
    public JSONObject data;

    public ItemShop(JSONObject data) {
        this.data = data;
    }

    public String getShopId(){
        if (data != null && data.containsKey("shopId")){
            return data.getString("shopId");
        }
        return null;
    }

    public String getShopName(){
        if (data != null && data.containsKey("name")){
            return data.getString("name");
        }
        return null;
    }

    public String getShopLogo(){
        if (data != null && data.containsKey("logo")){
            return data.getString("logo");
        }
        return null;
    }
}
