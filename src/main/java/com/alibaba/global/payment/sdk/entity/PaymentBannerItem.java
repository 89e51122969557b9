/*
 * Wraps a banner's JSON object and reads its image URL and action. A null object is replaced with
 * an empty one, so both getters then return null instead of throwing.
 */
package com.alibaba.global.payment.sdk.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class PaymentBannerItem implements Serializable {

    public JSONObject data;

    public PaymentBannerItem(JSONObject json) {
        data = json;
        if (json == null) {
            data = new JSONObject();
        }
    }

    public String getImageUrl(){
        if(data.containsKey("imageUrl")){
            return data.getString("imageUrl");
        }
        return null;
    }

    public String getAction(){
        if(data.containsKey("action")){
            return data.getString("action");
        }
        return null;
    }
}
