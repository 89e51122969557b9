/*
 * Reads a progress bar's percent and color from a JSON object that may be null. When missing,
 * percent defaults to 0 and color to null.
 */
package com.alibaba.global.halo.cart.impl;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class Progress implements Serializable {
    public JSONObject data;

    public Progress(JSONObject data) {
        this.data = data;
    }

    public int getPercent(){
        if (data != null && data.containsKey("percent")){
            return data.getIntValue("percent");
        }
        return 0;
    }

    public String getProgressColor(){
        if (data != null && data.containsKey("color")){
            return data.getString("color");
        }
        return null;
    }
}
