/*
 * Carries one session id for the session-tag unstar call, in the same layout as the star request.
 * toRequestMap emits apiVersion, apiName, needEcode and needSession at the top level and sessionId
 * inside a JSON string under requestData, so API_NAME must be set first.
 */
package com.taobao.message.platform.mtop.sessiontags;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SessionTagUnStarRequest implements IMTOPDataObject {

    public String VERSION ="1.0";
    public String API_NAME;
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    public String sessionId;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getSessionId() {
        return sessionId;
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

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    /**
     * Each call builds a new map; the sessionId is only reachable by parsing the requestData
     * string, which is text rather than an object.
     */
    public Map<String, Object> toRequestMap(){
        Map<String, Object> map = new HashMap<>();
        map.put("apiVersion",this.VERSION);
        map.put("apiName", this.API_NAME);
        map.put("needEcode",this.NEED_ECODE);
        map.put("needSession",this.NEED_SESSION);

        JSONObject requestData = new JSONObject();
        requestData.put("sessionId", this.sessionId);
        map.put("requestData",requestData.toJSONString());
        return map;
    }
}
