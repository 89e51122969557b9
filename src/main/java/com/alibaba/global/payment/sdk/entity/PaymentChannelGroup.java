/*
 * Wraps one group of payment channels, giving its title, type, channel list and extMap. A null
 * object becomes an empty one, and absent keys yield null.
 */
package com.alibaba.global.payment.sdk.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaymentChannelGroup implements Serializable {

    public JSONObject data;

    public PaymentChannelGroup(JSONObject json) {
        data = json;
        if (json == null) {
            data = new JSONObject();
        }
    }

    public String getTitle() {
        if (data.containsKey("title")) {
            return data.getString("title");
        }
        return null;
    }

    public String getType() {
        if (data.containsKey("type")) {
            return data.getString("type");
        }
        return null;
    }

    /**
     * Each call wraps every "items" element in a new PaymentChannel, which re-parses that
     * channel's collect rules.
     */
    public List<PaymentChannel> getPaymentChannelList() {
        if (data.containsKey("items")) {
            List<PaymentChannel> list = new ArrayList<>();
            JSONArray array = data.getJSONArray("items");
            int size = array.size();
            for (int i = 0; i < size; i++) {
                list.add(new PaymentChannel(array.getJSONObject(i)));
            }
            return list;
        }
        return null;
    }

    /**
     * Unlike PaymentChannel.getExtMap, this returns null when extMap is absent, so callers must
     * check for it.
     */
    public JSONObject getExtMap() {
        if (data.containsKey("extMap")) {
            return data.getJSONObject("extMap");
        }
        return null;
    }
}
