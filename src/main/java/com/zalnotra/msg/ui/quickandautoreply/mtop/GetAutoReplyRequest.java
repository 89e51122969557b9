/*
 * Describes the request that fetches auto-reply settings as an MTOP data object. toRequestMap
 * flattens the API name, version and ecode/session flags into top-level keys and packs the
 * business parameters into a JSON string under "requestData". The fields are public and also
 * exposed through accessors.
 */
package com.zalnotra.msg.ui.quickandautoreply.mtop;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetAutoReplyRequest implements IMTOPDataObject {
    /**
     * Set through setAPI_NAME; toRequestMap sends it as "apiName".
     */
    public String API_NAME = "";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = true;

    public boolean NEED_SESSION = true;

    public int groupId;
    /**
     * Written only through setSellerId and read only by toRequestMap.
     */
    public String sellerId;
    public String accessToken;
    public String accessKey;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getAccessToken() {
        return accessToken;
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

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    /**
     * Builds a new map on each call with five keys: apiVersion, apiName, needEcode, needSession
     * and requestData.
     */
    public Map<String, Object> toRequestMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("apiVersion", VERSION);
        map.put("apiName", API_NAME);
        map.put("needEcode", NEED_ECODE);
        map.put("needSession", NEED_SESSION);
        JSONObject param = new JSONObject();
        // groupId is written as the literal 0 and sellerId as set. With sellerId "123" the JSON
        // object holds groupId 0 and sellerId "123"; fastjson omits null values by default, so an
        // unset sellerId drops the key.
        param.put("groupId", 0);
        param.put("sellerId", sellerId);
        // The parameters travel as a serialized string, not as a nested map.
        String data = param.toJSONString();
        map.put("requestData", data);
        return map;
    }
}
