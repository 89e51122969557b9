/*
 * Read-only view over a button's JSON. Most getters return the field when data holds its key and
 * otherwise a default, so a missing key and null data read alike.
 */
package com.alibaba.global.halo.buy.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ActionButton implements Serializable {


    public JSONObject data;

    public ActionButton(JSONObject data) {
        this.data = data;
    }

    /**
     * Leaves data null, so the guarded getters return their defaults.
     */
    public ActionButton() {
    }

    public String getActionUrl() {
        return data != null && data.containsKey("actionUrl") ? data.getString("actionUrl") : null;
    }

    public String getIcon() {
        return data != null && data.containsKey("icon") ? data.getString("icon") : null;
    }

    /**
     * A button counts as enabled by default: this is true when data is null or lacks "enable", and
     * otherwise the stored value is read through getBoolean.
     */
    public boolean isEnable() {
        return data != null && data.containsKey("enable") ? data.getBoolean("enable") : true;
    }

    public String getText() {
        return data != null && data.containsKey("text") ? data.getString("text") : null;
    }

    public String getTextColor() {
        return data != null && data.containsKey("textColor") ? data.getString("textColor") : null;
    }

    public String getActionTip() {
        return data != null && data.containsKey("actionTip") ? data.getString("actionTip") : null;
    }

    /**
     * Requires data to be non-null, because this getter has no guard.
     */
    public String getStatus() {
        return data.getString("status");
    }

    public String getHighlightComponentId() {
        return data != null && data.containsKey("highlightComponentId") ? data.getString("highlightComponentId") : null;
    }
}
