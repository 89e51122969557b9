/*
 * Wraps one JSON object describing a button and reads its text, text color, enabled flag and
 * action URL on each call, so the getters always reflect the current contents of that object. A
 * null object or a missing key gives null.
 */
package com.alibaba.global.halo.cart.impl;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ActionButton implements Serializable {
    public JSONObject data;

    public ActionButton(JSONObject data) {
        this.data = data;
    }

    public String getText(){
        if (data != null && data.containsKey("text")){
            return data.getString("text");
        }
        return null;
    }

    public String getTextColor(){
        if (data != null && data.containsKey("textColor")){
            return data.getString("textColor");
        }
        return null;
    }

    /**
     * A missing "enable" key, or a null object, counts as enabled.
     */
    public boolean isEnable(){
        if (data != null && data.containsKey("enable")){
            return data.getBoolean("enable");
        }
        return true;
    }

    public String getActionUrl(){
        if (data != null && data.containsKey("actionUrl")){
            return data.getString("actionUrl");
        }
        return null;
    }
}
