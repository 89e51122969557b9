/*
 * Read-only view over style JSON giving background colour, icon and title colour, each null when
 * data is null or lacks the key.
 */
package com.alibaba.global.halo.buy.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class StatefulStyle implements Serializable {


    public JSONObject data;

    /**
     * Keeps the reference rather than a copy, so later edits to the JSON show through the getters.
     */
    public StatefulStyle(JSONObject data) {
        this.data = data;
    }

    public String getBgColor() {
        return data != null && data.containsKey("bgColor") ? data.getString("bgColor") : null;
    }

    public String getIcon() {
        return data != null && data.containsKey("icon") ? data.getString("icon") : null;
    }

    public String getTitleColor() {
        return data != null && data.containsKey("titleColor") ? data.getString("titleColor") : null;
    }


}
