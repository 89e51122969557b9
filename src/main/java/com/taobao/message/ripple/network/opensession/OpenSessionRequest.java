/*
 * Collects the parameters for opening a session with a target account and flattens them through
 * toRequestMap into four envelope entries plus one requestData JSON string. API_NAME starts null
 * and must be set before toRequestMap is called. toAccountId also starts null, and both type
 * fields start at 0.
 */
package com.taobao.message.ripple.network.opensession;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;

import java.util.HashMap;
import java.util.Map;

public class OpenSessionRequest {
    public String API_NAME;
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    public long toAccountType = 0;
    /**
     * Both Env values are captured when the instance is created, so a refreshed key or token has
     * to be applied through the setters.
     */
    public String accessKey = Env.getMtopAccessKey();
    public String toAccountId = null;
    public long sessionType = 0;
    public String accessToken = Env.getMtopAccessToken();
    public String getAPI_NAME() {
        return API_NAME;
    }
    public String getAccessKey() {
        return accessKey;
    }
    public String getAccessToken() {
        return accessToken;
    }
    public long getSessionType() {
        return sessionType;
    }
    public String getToAccountId() {
        return toAccountId;
    }
    public long getToAccountType() {
        return toAccountType;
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
    public void setSessionType(long sessionType) {
        this.sessionType = sessionType;
    }
    public void setToAccountId(String toAccountId) {
        this.toAccountId = toAccountId;
    }
    public void setToAccountType(long toAccountType) {
        this.toAccountType = toAccountType;
    }
    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    /**
     * Example: toAccountId "a1", sessionType 2 and toAccountType 1 give a requestData holding
     * those three values plus accessKey and accessToken. A toAccountId left null is omitted by
     * fastjson's default serialization rather than written as null.
     */
    public Map<String, Object> toRequestMap() {
        Map<String, Object> inputDataMap = new HashMap<>();
        inputDataMap.put("apiVersion", VERSION);
        inputDataMap.put("apiName", API_NAME);
        inputDataMap.put("needEcode", NEED_ECODE);
        inputDataMap.put("needSession", NEED_SESSION);
        JSONObject data = new JSONObject();
        data.put("accessKey", accessKey);
        data.put("accessToken", accessToken);
        data.put("toAccountType", toAccountType);
        data.put("toAccountId", toAccountId);
        data.put("sessionType", sessionType);
        inputDataMap.put("requestData", data.toJSONString());
        return inputDataMap;
    }
}
