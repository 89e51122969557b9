/*
 * Holds the parameters of one account query call and flattens them into the map the connection
 * layer sends. The version, Ecode flag and session flag default to "1.0", true and true. The
 * access key and token are read from Env when the object is created. The API name and the query
 * JSON are null until they are set, so they must be set before toRequestMap is called.
 */
package com.taobao.message.profile.remote.impl;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;

import java.util.HashMap;
import java.util.Map;

public class QueryAccountRequest {
    //API版本号
    public String VERSION = "1.0";
    //API名字
    public String API_NAME;
    //是否需要Ecode
    public boolean NEED_ECODE = true;
    //是否需要session
    public boolean NEED_SESSION = true;

    /**
     * The key here and the token below are read once, when the object is constructed. A later
     * change in Env does not reach an existing request unless the setters are called.
     */
    public String accessKey = Env.getMtopAccessKey();

    public String accessToken = Env.getMtopAccessToken();

    public String userAccountQueryJSONString = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserAccountQueryJSONString() {
        return userAccountQueryJSONString;
    }

    public String getVERSION() {
        return VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setUserAccountQueryJSONString(String userAccountQueryJSONString) {
        this.userAccountQueryJSONString = userAccountQueryJSONString;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    /**
     * Builds a new HashMap on each call. The flags and API name become top-level entries, while
     * the credentials and query JSON are nested as a JSON string under requestData. As a result,
     * the query list ends up JSON-encoded twice.
     */
    public Map<String, Object> toRequestMap(){
        Map<String, Object> postDataMap = new HashMap<>();
        postDataMap.put("apiVersion",VERSION);
        postDataMap.put("apiName",API_NAME);
        postDataMap.put("needEcode",NEED_ECODE);
        postDataMap.put("needSession",NEED_SESSION);
        postDataMap.put("requestMode","post");
        JSONObject json = new JSONObject();
        json.put("accessKey",accessKey);
        json.put("accessToken",accessToken);
        json.put("userAccountQueryJSONString",userAccountQueryJSONString);
        postDataMap.put("requestData",json.toJSONString());
        return postDataMap;
    }
}
