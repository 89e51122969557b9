/*
 * Holds the parameters of a put-range-read-offset call and flattens them with toRequestMap into a
 * map with four call settings plus one JSON string, requestData, that carries the access
 * credentials, session id, timestamp and ext. The constructor fills accessKey and accessToken from
 * Env, and sessionId and timestamp stay null and 0 until set. API_NAME has no default, so it must
 * be set before toRequestMap for apiName to be non-null.
 */
package com.taobao.message.platform.mtop.putrangeoffset;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;

import app.config.online.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class PutRangeReadOffsetRequest  {

    public String VERSION = "1.0";
    public String API_NAME;
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    public Map<String, Object> ext;
    public String accessKey;
    public String sessionId;
    public String accessToken;
    public long timestamp;

    /**
     * Credentials are read from Env once, here; later changes in Env are not seen unless the
     * setters are called.
     */
    public PutRangeReadOffsetRequest() {
        ext = null;
        accessKey = Env.getMtopAccessKey();
        sessionId = null;
        accessToken = Env.getMtopAccessToken();
        timestamp = 0;
    }

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getTimestamp() {
        return timestamp;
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

    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    /**
     * Builds a fresh HashMap on every call, so setter calls made afterwards do not alter a map
     * already returned.
     */
    public Map<String, Object> toRequestMap(){
        Map<String, Object> map = new HashMap<>();
        map.put("apiVersion",this.VERSION);
        map.put("apiName", this.API_NAME);
        map.put("needEcode",this.NEED_ECODE);
        map.put("needSession",this.NEED_SESSION);

        // requestData goes into the map as JSON text, not as a JSON object, so the receiver must
        // parse it a second time.
        JSONObject requestData = new JSONObject();
        requestData.put("accessKey", this.accessKey);
        requestData.put("accessToken", this.accessToken);
        // ext is serialized to its own JSON string first, so inside requestData it appears as a
        // quoted string rather than a nested object.
        requestData.put("ext", JsonUtils.toJSONString(this.ext));
        requestData.put("sessionId", this.sessionId);
        requestData.put("timestamp", this.timestamp);
        map.put("requestData",requestData.toJSONString());
        return map;
    }
}
