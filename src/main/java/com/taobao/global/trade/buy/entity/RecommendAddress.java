/*
 * Serializable holder for a recommended delivery address: its id and text, a tag label and key, a
 * tip, and the raw button JSON.
 */
package com.taobao.global.trade.buy.entity;

import com.alibaba.android.halo.global.trade.buy.entity.AddressTips;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class RecommendAddress implements Serializable {
    public String addressId;

    public String address;

    public String tagText;

    public String tagKey;

    public AddressTips tip;

    public JSONObject button;
}
