package com.taobao.global.network.compat;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * A gateway answer kept as its plain "data" object, for callers that bind it to their own type.
 */
public class LazMtopResponseResult extends BaseOutDo {
    public JSONObject data;

    @Override
    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
