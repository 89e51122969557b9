/*
 * Holds the parameters of a send-IM-message call and flattens them into the map form a request
 * layer consumes. The constructor fills the access key and token from Env. Callers then set the
 * API name, content and other fields, through setters or the public fields, before calling
 * toRequestMap. That method puts API metadata at the top level and packs the message fields into a
 * single JSON string under requestData.
 */
package com.taobao.message.ripple.network.sendmessage;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;

import app.config.online.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class SendIMMessageRequest{

    public String VERSION = "1.0";
    /**
     * This field has no default, so if it is never set, apiName is stored as null in the request
     * map.
     */
    public String API_NAME;
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    public String accessKey;
    public String accessToken;
    public String sessionId = null;
    public String bizUnique;
    public String content;
    public Map<String,String> extraAttr;
    public Integer templateId;
    public Map<String,String> ext;

    /**
     * The credentials are read once, at construction; after that they change only through the
     * setters or the public fields.
     */
    public SendIMMessageRequest(){
        accessKey = Env.getMtopAccessKey();
        accessToken = Env.getMtopAccessToken();
    }

    public Map<String,Object> toRequestMap(){
        Map<String,Object> request = new HashMap<String,Object>();
        request.put("apiVersion",VERSION);
        request.put("apiName",API_NAME);
        request.put("needEcode",NEED_ECODE);
        request.put("needSession",NEED_SESSION);
        // The request mode is fixed to post, whatever the other fields hold.
        request.put("requestMode", "post");
        // The message fields are nested: they are collected in a JSONObject and then stored under
        // requestData as one serialized string, not as a map.
        JSONObject requestData = new JSONObject();
        requestData.put("accessKey",accessKey);
        requestData.put("accessToken",accessToken);
        requestData.put("sessionId",sessionId);
        requestData.put("content",content);
        requestData.put("templateId",templateId);
        // extraAttr and ext are each serialized to a JSON string on their own, so in the final
        // payload they appear as strings nested inside the requestData string.
        requestData.put("extraAttr", JsonUtils.toJSONString(extraAttr));
        requestData.put("ext",JsonUtils.toJSONString(ext));
        requestData.put("bizUnique",bizUnique);
        request.put("requestData",requestData.toJSONString());
        return request;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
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

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setBizUnique(String bizUnique) {
        this.bizUnique = bizUnique;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtraAttr(Map<String, String> extraAttr) {
        this.extraAttr = extraAttr;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public String getVERSION() {
        return VERSION;
    }

    public String getAPI_NAME() {
        return API_NAME;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getBizUnique() {
        return bizUnique;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getExtraAttr() {
        return extraAttr;
    }

    public Integer getTemplateId() {
        return templateId;
    }

    public Map<String, String> getExt() {
        return ext;
    }
}
