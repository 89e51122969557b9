/*
 * Wraps one sub-channel JSON object: getters read display fields from it, and the constructor
 * indexes its collect rules by type into ComponentParams. A null object is swapped for an empty
 * one, so every getter can call containsKey without a null check and returns null for absent keys.
 */
package com.alibaba.global.payment.sdk.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.params.ComponentParams;

import java.io.Serializable;
import java.util.HashMap;

public class PaymentSubChannel implements Serializable {

    public JSONObject data;

    public HashMap<String, ComponentParams> mTrackItems;

    public PaymentSubChannel(JSONObject data) {
        this.data = data;

        if (this.data == null){
            this.data = new JSONObject();
        }
        mTrackItems = new HashMap<>();

        // index the collect rules by their type
        if (data != null) {
            // An exception here, for example a list element or a "type" that fails its cast, stops
            // indexing; rules put before it stay in the map and construction still completes.
            try {
                JSONArray collectRuleList = data.getJSONArray("collectRuleList");
                if (collectRuleList != null) {
                    for (int i = 0; i < collectRuleList.size(); i++) {
                        JSONObject object = (JSONObject)collectRuleList.get(i);
                        if (object != null) {
                            String type = (String)object.get("type");
                            if (!TextUtils.isEmpty(type)) {
                                // Rules with a null or empty type are skipped; a repeated type
                                // overwrites the earlier rule.
                                mTrackItems.put(type, new ComponentParams(object));
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public String getDescription() {
        return this.data.containsKey("description") ? this.data.getString("description") : null;
    }

    public String getDisableTip() {
        return this.data.containsKey("disableTip") ? this.data.getString("disableTip") : null;
    }

    public String getIconUrl() {
        return this.data.containsKey("icon") ? this.data.getString("icon") : null;
    }

    public String getSubChannelId() {
        return this.data.containsKey("id") ? this.data.getString("id") : null;
    }

    public String getSubtitle() {
        return this.data.containsKey("subtitle") ? this.data.getString("subtitle") : null;
    }

    public String getTitle() {
        return this.data.containsKey("title") ? this.data.getString("title") : null;
    }

    public ComponentParams getTrackItem(String type) {
        // An empty or null type returns null without touching the map.
        return TextUtils.isEmpty(type) ? null : this.mTrackItems.get(type);
    }

    public boolean isDisabled() {
        // An absent "disable" key and an empty value both fall back to "true", so the sub-channel
        // counts as disabled unless the value is set. Only a case-insensitive "true" gives true:
        // "TRUE" gives true, "false" or "no" gives false.
        String disable = this.data.containsKey("disable") ? this.data.getString("disable") : "";
        return (TextUtils.isEmpty(disable) ? "true" : disable).equalsIgnoreCase(Boolean.TRUE.toString());
    }
}
