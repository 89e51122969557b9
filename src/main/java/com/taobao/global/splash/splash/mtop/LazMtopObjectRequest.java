/*
 * Request base that accepts any object as request parameters by converting it to a fastjson
 * JSONObject first.
 */
package com.taobao.global.splash.splash.mtop;

import com.alibaba.fastjson.JSONObject;
import com.taobao.global.network.compat.LazMtopRequest;

import app.config.online.JsonUtils;

public class LazMtopObjectRequest extends LazMtopRequest {
    public LazMtopObjectRequest(final String apiName, final String apiVersion) {
        super(apiName, apiVersion);
    }

    public void setRequestParams(final Object body) {
        setRequestParams((JSONObject) JsonUtils.toJSON(body));
    }
}
