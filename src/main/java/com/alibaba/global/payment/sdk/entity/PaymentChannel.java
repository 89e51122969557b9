/*
 * Wraps one payment channel's JSON object, as in the example below. The constructor also indexes
 * the "collectRuleList" entries by their "type" into mTrackItems. String getters return null when
 * a key is absent, and isDisabled returns false. The promotion, icon-free and balance values are
 * read from the nested extMap through getExtMap.
 */
package com.alibaba.global.payment.sdk.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.params.ComponentParams;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * examples:
 * {
 *     "extMap": {},
 *     "note": "1232132",
 *     "methodCode": "ONLINE_BANKING",
 *     "id": "233779f34cd97a22625eb948cf587774",
 *     "title": "12",
 *     "actionType": "checkoutConfirm",
 *     "subTitle": "city"
 * }
 */
public class PaymentChannel implements Serializable {

    public JSONObject data;

    /**
     * Maps each collect rule's type to its parameters. It is filled once in the constructor and
     * read through getTrackItem.
     */
    public HashMap<String, ComponentParams> mTrackItems;

    public PaymentChannel(JSONObject json) {
        data = json;
        if (json == null) {
            data = new JSONObject();
        }

        mTrackItems = new HashMap<>();
        // The original argument is checked here, not data, so a null input skips rule parsing and
        // leaves the map empty.
        if (json != null) {
            try {
                JSONArray jsonArray = json.getJSONArray("collectRuleList");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.size(); i ++) {
                        // A non-object element fails this cast, and the catch below then ends
                        // parsing; entries added before the failing element stay in the map.
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        if (object != null) {
                            String type = (String) object.get("type");
                            // Rules with a missing or empty type are skipped. A later rule with
                            // the same type replaces an earlier one, so for
                            // [{type:"a"},{type:""},{type:"a",x:1}] the map holds a single "a"
                            // entry built from the third element.
                            if (!TextUtils.isEmpty(type)) {
                                mTrackItems.put(type, new ComponentParams(object));
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public JSONObject getData() {
        return data;
    }

    public String getTitle() {
        if (data.containsKey("title")) {
            return data.getString("title");
        }
        return null;
    }

    /**
     * A channel counts as enabled unless "disable" is present.
     */
    public boolean isDisabled() {
        if (data.containsKey("disable")) {
            return data.getBoolean("disable");
        }
        return false;
    }

    public String getDisableTip() {
        if (data.containsKey("disableTip")) {
            return data.getString("disableTip");
        }
        return null;
    }

    public String getSubTitle() {
        if (data.containsKey("subTitle")) {
            return data.getString("subTitle");
        }
        return null;
    }

    public String getLeftIconUrl() {
        if (data.containsKey("icon")) {
            return data.getString("icon");
        }
        return null;
    }

    /**
     * Returns a new list of strings converted from "logoList", or null when the key is missing or
     * its value is null.
     */
    public List<String> getChannelLogoList() {
        if (data.containsKey("logoList")) {
            JSONArray array = data.getJSONArray("logoList");
            if (array != null) {
                return array.toJavaList(String.class);
            }
        }
        return null;
    }

    public String getNote() {
        if (data.containsKey("note")) {
            return data.getString("note");
        }
        return null;
    }

    public String getMethodCode() {
        if (data.containsKey("methodCode")) {
            return data.getString("methodCode");
        }
        return null;
    }

    public String getId() {
        if (data.containsKey("id")) {
            return data.getString("id");
        }
        return null;
    }

    public String getActionType() {
        if (data.containsKey("actionType")) {
            return data.getString("actionType");
        }
        return null;
    }

    /**
     * getExtMap is called twice here. When extMap is absent each call yields an empty object, so
     * the result is null rather than an exception.
     */
    public String getPromotionText() {
        if (getExtMap().containsKey("promotionText")) {
            return getExtMap().getString("promotionText");
        }
        return null;
    }

    public String getPromotionIcon() {
        if (getExtMap().containsKey("promotionIcon")) {
            return getExtMap().getString("promotionIcon");
        }
        return null;
    }

    public String getBalance() {
        if (getExtMap().containsKey("balance")) {
            return getExtMap().getString("balance");
        }
        return null;
    }

    /**
     * When "extMap" is absent the returned empty object is new and not stored in data, so values
     * put into it are not kept.
     */
    public JSONObject getExtMap() {
        if (data.containsKey("extMap")) {
            return data.getJSONObject("extMap");
        }
        return new JSONObject();
    }

    /**
     * Returns null for a null or empty type, and for any type not found in the collect rules.
     */
    public ComponentParams getTrackItem(String type) {
        if (!TextUtils.isEmpty(type)) {
            return mTrackItems.get(type);
        }
        return null;
    }
}
