/*
 * Holds the query for fetching IM settings and turns it into the map returned by toRequestMap:
 * four envelope entries at the top level, with every other field packed into one requestData JSON
 * string. API_NAME has no default and must be set before the map is built. The numeric fields
 * start at 0 and settingType and appkey at null, so a caller sets only what the query needs.
 */
package com.taobao.message.ripple.network.getconfig;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;

import java.util.HashMap;
import java.util.Map;

public class MtopImSettingServiceGetSettingsRequest {
    public String API_NAME;
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    /**
     * accessKey and accessToken are read from Env once at construction, so later Env changes do
     * not reach an existing instance.
     */
    public String accessKey = Env.getMtopAccessKey();
    public long subtype = 0;
    public String accessToken = Env.getMtopAccessToken();
    public long type = 0;
    public String settingType = null;
    /**
     * Distinct from VERSION: this long goes into requestData, while VERSION becomes the apiVersion
     * envelope entry.
     */
    public long version = 0;
    public String appkey = null;
    public String getAPI_NAME() {
        return API_NAME;
    }
    public String getAccessKey() {
        return accessKey;
    }
    public String getAccessToken() {
        return accessToken;
    }
    public String getAppkey() {
        return appkey;
    }
    public String getSettingType() {
        return settingType;
    }
    public long getSubtype() {
        return subtype;
    }
    public long getType() {
        return type;
    }
    public String getVERSION() {
        return VERSION;
    }
    public long getVersion() {
        return version;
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
    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }
    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }
    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }
    public void setSettingType(String settingType) {
        this.settingType = settingType;
    }
    public void setSubtype(long subtype) {
        this.subtype = subtype;
    }
    public void setType(long type) {
        this.type = type;
    }
    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * settingType and appkey left at their null defaults are dropped by fastjson's default
     * serialization. With type 1 and nothing else set, requestData carries subtype 0, type 1 and
     * version 0, beside whichever Env values are non-null.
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
        data.put("subtype", subtype);
        data.put("type", type);
        data.put("settingType", settingType);
        data.put("version", version);
        data.put("appkey", appkey);
        inputDataMap.put("requestData", data.toJSONString());
        return inputDataMap;
    }
}
