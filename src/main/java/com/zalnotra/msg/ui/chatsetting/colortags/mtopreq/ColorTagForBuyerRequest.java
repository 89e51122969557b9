/*
 * Builds the parameter map for a gateway call that changes a session's colour tag. The setters
 * fill the fields; toRequestMap then puts the call's name, version and flags at the top level and
 * packs the session and tag fields into one JSON string under requestData.
 */
package com.zalnotra.msg.ui.chatsetting.colortags.mtopreq;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets a session's colour tag: the tag to add and the one to remove (either may be null), with the
 * gateway's access key and token. The caller sets the API name.
 */
public class ColorTagForBuyerRequest {
    /**
     * Null until setAPI_NAME is called, and toRequestMap puts it as is, so set it before building
     * the map.
     */
    public String API_NAME;
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    public String accessKey;
    public String accessToken;
    public String sessionId;
    public String addTagCode;
    public String delTagCode;

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setAddTagCode(String addTagCode) {
        this.addTagCode = addTagCode;
    }

    public void setDelTagCode(String delTagCode) {
        this.delTagCode = delTagCode;
    }

    /**
     * Builds a fresh map on each call, so setter calls made later do not change maps already
     * built.
     */
    public Map<String, Object> toRequestMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("apiVersion", VERSION);
        map.put("apiName", API_NAME);
        map.put("needEcode", NEED_ECODE);
        map.put("needSession", NEED_SESSION);
        JSONObject requestData = new JSONObject();
        requestData.put("accessKey", accessKey);
        requestData.put("accessToken", accessToken);
        requestData.put("sessionId", sessionId);
        // By default fastjson leaves null values out when serialising, so a tag left null is
        // missing from the string rather than written as null.
        requestData.put("addTagCode", addTagCode);
        requestData.put("delTagCode", delTagCode);
        map.put("requestData", requestData.toJSONString());
        return map;
    }
}
