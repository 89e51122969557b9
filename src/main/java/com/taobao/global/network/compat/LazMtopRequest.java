package com.taobao.global.network.compat;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.MethodEnum;

/**
 * One gateway call as the app's request clients describe it: API name and version, parameters and
 * the send options.
 */
public class LazMtopRequest {
    public String mtopApiName;
    public String mtopApiVersion;
    public JSONObject requestParams;
    public boolean sessionSensitive;
    public boolean useWua;
    public String isolateTag;
    public MethodEnum httpMethod = MethodEnum.GET;
    public int connectionTimeoutMills;
    public int socketTimeoutMills;
    public int retryTimes;

    public LazMtopRequest(String apiName, String apiVersion) {
        this.mtopApiName = apiName;
        this.mtopApiVersion = apiVersion;
    }

    public void setRequestParams(JSONObject requestParams) {
        this.requestParams = requestParams;
    }

    /** A request needs an API name and version. */
    public boolean checkValid() {
        return !TextUtils.isEmpty(mtopApiName) && !TextUtils.isEmpty(mtopApiVersion);
    }
}
