/*
 * Wraps a fastjson JSONObject that describes a button and reads each field from it on demand, so
 * later changes to that object show up on the next read. The guarded string getters return null
 * when the object is null or lacks the key, and isEnable returns true in that case.
 */
package com.alibaba.android.halo.global.trade.buy.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ActionButton implements Serializable {
    /**
     * Backing JSON, held by reference and public, so it is shared with whoever passed it in.
     */
    public JSONObject data;

    public String getActionTip() {
        if (data != null && data.containsKey("actionTip")) {
            return data.getString("actionTip");
        }
        return null;
    }

    public String getActionUrl() {
        if (data != null && data.containsKey("actionUrl")) {
            return data.getString("actionUrl");
        }
        return null;
    }

    public String getHighlightComponentId() {
        if (data != null && data.containsKey("highlightComponentId")) {
            return data.getString("highlightComponentId");
        }
        return null;
    }

    public String getIcon() {
        if (data != null && data.containsKey("icon")) {
            return data.getString("icon");
        }
        return null;
    }

    /**
     * Returns getString's result directly, without the presence check the other getters use; a
     * missing key gives null.
     */
    public String getStatus() {
        return data.getString("status");
    }

    public String getText() {
        if (data != null && data.containsKey("text")) {
            return data.getString("text");
        }
        return null;
    }

    public String getTextColor() {
        if (data != null && data.containsKey("textColor")) {
            return data.getString("textColor");
        }
        return null;
    }

    /**
     * A null object or absent key counts as enabled.
     */
    public boolean isEnable() {
        if (data != null && data.containsKey("enable")) {
            return data.getBoolean("enable");
        }
        return true;
    }

    public ActionButton(JSONObject data) {
        this.data = data;
    }

    /**
     * Leaves data null, so the guarded getters return null, or true for isEnable.
     */
    public ActionButton() {
    }
}
