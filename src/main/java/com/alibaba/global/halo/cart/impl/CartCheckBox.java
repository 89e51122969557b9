/*
 * Exposes a checkbox's selected state, title and enabled flag from a JSON object. setChecked
 * writes "selected" back into that same object, so later isSelected calls and any other holder of
 * the object see the change.
 */
package com.alibaba.global.halo.cart.impl;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class CartCheckBox implements Serializable {
    public JSONObject data;

    public CartCheckBox(JSONObject data) {
        this.data = data;
    }

    public void setChecked(boolean checked){
        this.data.put("selected", checked);
    }

    public Boolean isSelected(){
        return data.containsKey("selected") ? data.getBoolean("selected") : null;
    }

    public String getTitle(){
        return data.containsKey("title") ? data.getString("title") : null;
    }

    public Boolean isEnable(){
        return data.containsKey("enable") ? data.getBoolean("enable") : null;
    }
}
