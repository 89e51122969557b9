/*
 * Reads a profit tag's text and color from a JSON object that may be null. A null object or a
 * missing key gives null.
 */
package com.alibaba.global.halo.cart.impl;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ProfitTag implements Serializable {
    public JSONObject data;

    public ProfitTag(JSONObject data) {
        this.data = data;
    }

    public String getText(){
        if (data != null && data.containsKey("text")){
            return data.getString("text");
        }
        return null;
    }

    public String getColor(){
        if (data != null && data.containsKey("color")){
            return data.getString("color");
        }
        return null;
    }
}
