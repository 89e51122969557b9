/*
 * Holds the parameters of a log-upload MTOP call and flattens them into a map. The top level
 * carries apiVersion, apiName, the two flags and a fixed post mode, while the access key, token
 * and log list are nested as a JSON string under requestData. The access key and token are read
 * from Env when the object is created; API_NAME starts null and must be set by the caller.
 */
package com.taobao.message.sync.network.uploadlog;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;

import java.util.HashMap;
import java.util.Map;

public class LogServiceUploadLogRequest {
    public String API_NAME;

    public String VERSION = "1.0";

    public boolean NEED_ECODE = true;

    public boolean NEED_SESSION = true;

    /**
     * Captured at construction, so a later change in Env is not reflected unless setAccessKey is
     * called; accessToken below works the same way.
     */
    public String accessKey = Env.getMtopAccessKey();

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getLogList() {
        return logList;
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

    public void setLogList(String logList) {
        this.logList = logList;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public String accessToken = Env.getMtopAccessToken();

    //[   {"dataId":"xx","type":"1"},{"dataId":"xx","type":"1"}]
    public String logList = null;

    /**
     * Builds a fresh map on each call, so setter changes made before a call appear in the map it
     * returns.
     */
    public Map<String, Object> toRequestMap() {
        Map<String, Object> requestData = new HashMap<String, Object>();
        requestData.put("apiVersion", this.VERSION);
        requestData.put("apiName", this.API_NAME);
        requestData.put("needEcode", this.NEED_ECODE);
        requestData.put("needSession", this.NEED_SESSION);
        requestData.put("requestMode", "post");
        JSONObject requestDataParams = new JSONObject();
        requestDataParams.put("accessKey", accessKey);
        requestDataParams.put("accessToken", accessToken);
        requestDataParams.put("logList", logList);
        // requestData is a JSON string, not a nested map, and fastjson's default serialization
        // leaves out a null logList.
        requestData.put("requestData", requestDataParams.toJSONString());
        return requestData;
    }

}
