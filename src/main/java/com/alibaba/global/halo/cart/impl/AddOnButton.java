/*
 * Reads add-on button fields from a JSON object that must be non-null. Each getter returns null
 * when its key is absent, including the two Boolean flags, so callers unboxing them must handle
 * the missing case.
 */
package com.alibaba.global.halo.cart.impl;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class AddOnButton implements Serializable {
    public JSONObject data;

    /**
     * Rejecting null here lets every getter call containsKey without its own null check.
     */
    public AddOnButton(JSONObject data){
        if (data == null){
            throw new IllegalArgumentException();
        }
        this.data = data;
    }

    public String getText(){
        return data.containsKey("text") ? data.getString("text") : null;
    }

    public Boolean getClicked(){
        return data.containsKey("clicked") ? data.getBoolean("clicked") : null;
    }

    public Boolean getEnable(){
        return data.containsKey("enable") ? data.getBoolean("enable") : null;
    }

    public String getTextColor(){
        return data.containsKey("textColor") ? data.getString("textColor") : null;
    }

    public String getActionUrl(){
        return data.containsKey("actionUrl") ? data.getString("actionUrl") : null;
    }
}
