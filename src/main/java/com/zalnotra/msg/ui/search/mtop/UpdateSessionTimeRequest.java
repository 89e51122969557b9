/*
 * Holds the parameters for an MTOP call that updates a session's time. It keeps the same API
 * metadata as the search request. toRequestMap puts apiVersion, apiName, needEcode and needSession
 * at the top level of a new map. The access key, token and session id go into a JSON string under
 * "requestData".
 */
package com.zalnotra.msg.ui.search.mtop;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UpdateSessionTimeRequest implements IMTOPDataObject {

    /**
     * Sent under "apiName"; callers set it with setAPI_NAME.
     */
    public String API_NAME = "";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public String accessToken;
    public String accessKey;
    public String sessionId; // 会话id

    /**
     * The no-argument constructor leaves every field at its initializer or null; the fields are
     * filled through the setters.
     */
    public UpdateSessionTimeRequest(){}

    public String getAPI_NAME() {
        return API_NAME;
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

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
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

    /**
     * Same map shape as the search request's, but the payload has only three fields and no paging.
     */
    public Map<String, Object> toRequestMap() {
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("apiVersion", this.VERSION);
        requestMap.put("apiName", this.API_NAME);
        requestMap.put("needEcode", NEED_ECODE);
        requestMap.put("needSession", NEED_SESSION);

        JSONObject requestData = new JSONObject();
        requestData.put("accessKey", accessKey);
        requestData.put("accessToken", accessToken);
        requestData.put("sessionId", sessionId);

        // The payload is serialized to a string, and any of the three fields left null is omitted
        // from it.
        requestMap.put("requestData", requestData.toJSONString());
        return requestMap;
    }
}
