/*
 * Reads a submit button's text, action tip, highlight component id, action URL, and enabled and
 * clicked flags from a non-null JSON object. setClicked writes the clicked flag back into that
 * same object, so later reads and any other holder of the object see the change.
 */
package com.alibaba.global.halo.cart.impl;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class TotalSubmit implements Serializable {
    public JSONObject data;

    public TotalSubmit(JSONObject data) {
        if (data == null){
            throw new IllegalArgumentException();
        }
        this.data = data;
    }

    public String getText(){
        if (data.containsKey("text")){
            return data.getString("text");
        }
        return null;
    }

    public boolean isClicked(){
        if (data.containsKey("clicked")){
            return data.getBoolean("clicked");
        }
        return false;
    }

    public void setClicked(boolean clicked){
        if (data != null){
            data.put("clicked", clicked);
        }
    }

    public String getActionTip(){
        if (data.containsKey("actionTip")){
            return data.getString("actionTip");
        }
        return null;
    }

    public String getHighlightComponentId(){
        if (data.containsKey("highlightComponentId")){
            return data.getString("highlightComponentId");
        }
        return null;
    }

    /**
     * A missing "enable" key means enabled, while a missing "clicked" key (in isClicked) means not
     * clicked.
     */
    public boolean enable(){
        if (data.containsKey("enable")){
            return data.getBoolean("enable");
        }
        return true;
    }

    public String getActionUrl(){
        if (data.containsKey("actionUrl")){
            return data.getString("actionUrl");
        }
        return null;
    }
}
