/*
 * Reads a shop's delivery link and converts its "fee" and "leadtime" arrays into StyleableText
 * lists. Each conversion serializes the array back to a JSON string and parses that string with
 * JsonUtils, so every call parses afresh. A null object or a missing key gives null.
 */
package com.alibaba.global.halo.cart.impl;

import app.config.online.JsonUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.halo.trade.entity.StyleableText;

import java.io.Serializable;
import java.util.List;

public class ShopDelivery implements Serializable {
    public JSONObject data;

    public ShopDelivery(JSONObject data) {
        this.data = data;
    }

    public String getLink(){
        if (data != null && data.containsKey("link")) {
            return data.getString("link");
        }
        return null;
    }

    public List<StyleableText> getFee(){
        if (data != null && data.containsKey("fee")) {
            return JsonUtils.parseArray(data.getJSONArray("fee").toJSONString(), StyleableText.class);
        }
        return null;
    }

    public List<StyleableText> getLeadtime(){
        if (data != null && data.containsKey("leadtime")) {
            return JsonUtils.parseArray(data.getJSONArray("leadtime").toJSONString(), StyleableText.class);
        }
        return null;
    }
}
