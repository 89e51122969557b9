/*
 * Reads style values from a wrapped JSONObject: background color, icon and title color. Each
 * getter returns null when the object is null or the key is absent, leaving any fallback styling
 * to the caller.
 */
package com.alibaba.android.halo.global.trade.buy.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class StatefulStyle implements Serializable {

    public JSONObject data;

    public StatefulStyle(JSONObject data) {
        this.data = data;
    }

    public String getBgColor() {
        if (data != null && data.containsKey("bgColor")) {
            return data.getString("bgColor");
        }
        return null;
    }

    public String getIcon() {
        if (data != null && data.containsKey("icon")) {
            return data.getString("icon");
        }
        return null;
    }

    public String getTitleColor() {
        if (data != null && data.containsKey("titleColor")) {
            return data.getString("titleColor");
        }
        return null;
    }

}
