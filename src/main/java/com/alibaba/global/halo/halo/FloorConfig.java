/*
 * Floor-level settings holder whose getters read the "event" and "ui" objects out of
 * mFloorContext.
 */
package com.alibaba.global.halo.halo;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class FloorConfig implements Serializable {
    public final static String EVENT = "event";
    public final static String UI = "ui";
    public JSONObject ui;
    public JSONObject event;

    public FloorConfig() {
    }

    public JSONObject mFloorContext;

    public JSONObject getEvent() {
        // Reads mFloorContext, not the ui and event fields. Returns null when the context is null
        // or lacks the key.
        if (mFloorContext != null && mFloorContext.containsKey(EVENT)) {
            return mFloorContext.getJSONObject(EVENT);
        }
        return null;
    }

    public JSONObject getUI() {
        if (mFloorContext != null && mFloorContext.containsKey(UI)) {
            return mFloorContext.getJSONObject(UI);
        }
        return null;
    }
}
