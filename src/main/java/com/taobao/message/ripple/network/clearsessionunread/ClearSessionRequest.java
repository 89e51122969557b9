/*
 * Describes one fixed MTOP call, named by API_NAME, as a data object and builds its parameter map.
 * Every field starts with a default, so a freshly constructed instance can be turned into a map
 * without calling any setter. The setters only override those defaults.
 */
package com.taobao.message.ripple.network.clearsessionunread;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ClearSessionRequest implements IMTOPDataObject{
    public String API_NAME = "mtop.global.im.app.buyer.batchunread";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    /**
     * Read from Env once, when the instance is constructed, so later changes in Env do not reach
     * an existing instance.
     */
    public String accessKey = Env.getMtopAccessKey();
    public String accessToken = Env.getMtopAccessToken();
    public int namespace = 1;
    public String biz_code = "buyer_unread";
    public String getAPI_NAME() {
        return API_NAME;
    }
    public String getAccessKey() {
        return accessKey;
    }
    public String getAccessToken() {
        return accessToken;
    }
    /**
     * The getter and setter use the name Bizcode, while the field and the JSON key are biz_code.
     */
    public String getBizcode() {
        return biz_code;
    }
    public int getNamespace() {
        return namespace;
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
    public void setBizcode(String bizcode) {
        this.biz_code = bizcode;
    }
    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }
    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }
    public void setNamespace(int namespace) {
        this.namespace = namespace;
    }
    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    /**
     * With the defaults, apiName is the fixed API name above and requestData is the JSON string
     * {"namespace":1,"biz_code":"buyer_unread"}.
     */
    public Map<String, Object> toRequestMap() {
        Map<String, Object> inputDataMap = new HashMap<>();
        inputDataMap.put("apiVersion", VERSION);
        inputDataMap.put("apiName", API_NAME);
        inputDataMap.put("needEcode", NEED_ECODE);
        inputDataMap.put("needSession", NEED_SESSION);
        JSONObject data = new JSONObject();
        data.put("namespace", namespace);
        data.put("biz_code", biz_code);
        inputDataMap.put("requestData", data.toJSONString());
        return inputDataMap;
    }
}
