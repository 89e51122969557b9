/*
 * Carries the parameters of a batch IM message send and flattens them into the map built by
 * toRequestMap: four envelope entries, a request mode, and the payload as one JSON string.
 * API_NAME has no default, so it must be set before the map is built or the apiName entry is null.
 */
package com.taobao.message.ripple.network.batchsendmessage;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ImMessageBatchSendImMessageRequest {
    public String API_NAME;
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    /**
     * Already a string, so it is embedded in requestData as a string value, not as a nested JSON
     * array.
     */
    public String imMessages = null;
    public long templateId = 0;
    public String getAPI_NAME() {
        return API_NAME;
    }
    public String getImMessages() {
        return imMessages;
    }
    public long getTemplateId() {
        return templateId;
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
    public void setImMessages(String imMessages) {
        this.imMessages = imMessages;
    }
    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }
    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }
    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }
    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    /**
     * Example: imMessages "m" and templateId 7 give requestData {"imMessages":"m","templateId":7}.
     * A null imMessages is dropped by fastjson's default serialization rather than written as
     * null.
     */
    public Map<String, Object> toRequestMap() {
        Map<String, Object> inputDataMap = new HashMap<>();
        inputDataMap.put("apiVersion", VERSION);
        inputDataMap.put("apiName", API_NAME);
        inputDataMap.put("needEcode", NEED_ECODE);
        inputDataMap.put("needSession", NEED_SESSION);
        // Of the request maps built in these classes, only this one carries a requestMode entry.
        inputDataMap.put("requestMode", "post");
        JSONObject data = new JSONObject();
        data.put("imMessages", imMessages);
        data.put("templateId", templateId);
        inputDataMap.put("requestData", data.toJSONString());
        return inputDataMap;
    }
}
