/*
 * Collects an Mtop call's settings through chainable setters; startRequest then turns them into an
 * MtopRequest and an MtopBusiness on the INNER Mtop instance and sends it. Callers set fields
 * first and call startRequest last. cancel and isCanceled act on the MtopBusiness that
 * startRequest stores, so before any start there is nothing to cancel and isCanceled reports true.
 * Results reach the caller only through the registered listener, parsed into responseClazz.
 */
package com.alibaba.global.message.mtop.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import app.config.online.JsonUtils;
import app.platform.PlatformInfo;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

/**
 * 服务请求封装，用于拉取服务端端接口
 */
public class MsgRequest {
    public MtopBusiness mtopBusiness;
    public String apiName;
    public String apiVersion;
    /**
     * Defaults to GET; setMethod changes it.
     */
    public MethodEnum method = MethodEnum.GET;
    /**
     * Passed to setNeedEcode on the built MtopRequest.
     */
    public boolean sessionSensitive = false;
    public IRemoteListener listener;
    public Class<?> responseClazz;
    /**
     * Both timeouts keep the Mtop defaults unless set above 0, and retryTimes works the same way:
     * a value of 0 or less means startRequest makes no call for it.
     */
    public int connectionTimeoutMills = -1;
    public int socketTimeoutMills = -1;
    public int retryTimes = 0;
    public boolean userWua = false;
    public JSONObject requestParams;
    /**
     * When non-empty, this string is used as the request data in place of requestParams.
     */
    public String requestParamsString;

    public MsgRequest(String apiName, String apiVersion) {
        this.apiName = apiName;;
        this.apiVersion = apiVersion;
    }

    public MsgRequest setSessionSensitive(boolean sessionSensitive) {
        this.sessionSensitive = sessionSensitive;
        return this;
    }

    public MsgRequest setApiName(String apiName) {
        this.apiName = apiName;
        return this;
    }

    public MsgRequest setApiVersion(String version) {
        this.apiVersion = version;
        return this;
    }

    public MsgRequest setMethod(MethodEnum method) {
        this.method = method;
        return this;
    }

    public MsgRequest setListener(IRemoteListener listener) {
        this.listener = listener;
        return this;
    }

    public MsgRequest setResponseClass(Class<?> responseClazz) {
        this.responseClazz = responseClazz;
        return this;
    }

    public MsgRequest setConnectionTimeoutMills(int connectionTimeoutMills) {
        this.connectionTimeoutMills = connectionTimeoutMills;
        return this;
    }

    public MsgRequest setSocketTimeoutMills(int socketTimeoutMills) {
        this.socketTimeoutMills = socketTimeoutMills;
        return this;
    }

    public MsgRequest setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }

    public MsgRequest setUserWua(boolean shouldUseWua) {
        this.userWua = shouldUseWua;
        return this;
    }

    public MsgRequest setRequestParams(JSONObject requestParams) {
        this.requestParams = requestParams;
        return this;
    }

    public MsgRequest setRequestParamsString(String requestParamsString) {
        this.requestParamsString = requestParamsString;
        return this;
    }

    /**
     * Returns null when apiName or apiVersion is null or empty, and startRequest then sends
     * nothing. Data comes from requestParamsString if it is non-empty, otherwise from
     * requestParams serialised to JSON; with neither, no data is set. Example: requestParamsString
     * "{}" plus a non-null requestParams gives data "{}".
     */
    private MtopRequest generateMtopRequest() {
        if (TextUtils.isEmpty(apiName) || TextUtils.isEmpty(apiVersion)) {
            return null;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(apiName);
        request.setVersion(apiVersion);
        request.setNeedEcode(sessionSensitive);
        if(!TextUtils.isEmpty(requestParamsString)){
            request.setData(requestParamsString);
        } else if (requestParams != null) {
            request.setData(JsonUtils.toJSONString(requestParams));
        }
        return request;
    }

    public void startRequest() {
        MtopRequest request = generateMtopRequest();
        if (request != null) {
            // Each call builds a new MtopBusiness and replaces the stored one, so cancel reaches
            // only the latest request.
            mtopBusiness = MtopBusiness.build(Mtop.instance("INNER", PlatformInfo.getContext()), request);
            mtopBusiness.reqMethod(method);
            if (connectionTimeoutMills > 0)
                mtopBusiness.setConnectionTimeoutMilliSecond(connectionTimeoutMills);
            if (socketTimeoutMills > 0)
                mtopBusiness.setSocketTimeoutMilliSecond(socketTimeoutMills);
            if (retryTimes > 0)
                mtopBusiness.retryTime(retryTimes);
            if (listener != null) {
                mtopBusiness.registerListener(listener);
            }
            if (userWua) {
                mtopBusiness.useWua();
            }
            // Sending comes last so every option above is already applied; responseClazz is
            // whatever setResponseClass stored, or null if it was never called.
            mtopBusiness.startRequest(responseClazz);
        }
    }

    public void cancel() {
        if (mtopBusiness != null) {
            mtopBusiness.cancelRequest();
        }
    }

    /**
     * True before startRequest has built anything, including when generateMtopRequest returned
     * null; otherwise the MtopBusiness is asked.
     */
    public boolean isCanceled() {
        return mtopBusiness == null || mtopBusiness.isTaskCanceled();
    }
}
