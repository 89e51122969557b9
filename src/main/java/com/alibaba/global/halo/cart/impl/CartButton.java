/*
 * Reads a cart button's text, text color, enabled and clicked flags and action URL from the JSON
 * object given at construction. When a key is missing, the color and the two flags fall back to
 * fixed defaults rather than null.
 */
package com.alibaba.global.halo.cart.impl;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class CartButton implements Serializable {
    public JSONObject data;

    /**
     * Returned by getTextColor when the JSON has no "textColor" key.
     */
    public final String DEFAULT_COLOR = "#D3D3D3";

    public CartButton(JSONObject data) {
        this.data = data;
    }

    public String getText(){
        if (data.containsKey("text")){
            return data.getString("text");
        }
        return null;
    }

    public String getTextColor(){
        if (data.containsKey("textColor")){
            return data.getString("textColor");
        }
        return DEFAULT_COLOR;
    }

    /**
     * A missing "enable" key means disabled here, unlike ActionButton, where it means enabled.
     */
    public Boolean isEnable(){
        if (data.containsKey("enable")){
            return data.getBoolean("enable");
        }
        return false;
    }

    public Boolean isClicked(){
        if (data.containsKey("clicked")){
            return data.getBoolean("clicked");
        }
        return false;
    }

    public String getActionUrl(){
        if (data.containsKey("actionUrl")){
            return data.getString("actionUrl");
        }
        return null;
    }
}
