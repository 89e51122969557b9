/*
 * Wraps the payment-channel section of a response: the list of channel groups, the selected
 * channel id, and the fold flag and fold title. A null object becomes an empty one. Absent keys
 * yield null, or false for isFold.
 */
package com.alibaba.global.payment.sdk.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaymentChannelData implements Serializable {

    public JSONObject data;

    public PaymentChannelData(JSONObject json) {
        data = json;
        if (json == null) {
            data = new JSONObject();
        }
    }

    /**
     * Builds a new list of new group wrappers on each call. It returns null when "groups" is
     * absent and an empty list for an empty array, so callers can tell the two apart.
     */
    public List<PaymentChannelGroup> getPaymentChannelGroupList() {
        if (data.containsKey("groups")) {
            List<PaymentChannelGroup> list = new ArrayList<>();
            JSONArray array = data.getJSONArray("groups");
            int size = array.size();
            for (int i = 0; i < size; i++) {
                list.add(new PaymentChannelGroup(array.getJSONObject(i)));
            }
            return list;
        }
        return null;
    }

    public String getSelectedId() {
        if (data.containsKey("selectedId")) {
            return data.getString("selectedId");
        }
        return null;
    }

    public boolean isFold() {
        if (data.containsKey("fold")) {
            return data.getBoolean("fold");
        }
        return false;
    }

    public String getFoldTitle() {
        if (data.containsKey("foldTitle")) {
            return data.getString("foldTitle");
        }
        return null;
    }

}
