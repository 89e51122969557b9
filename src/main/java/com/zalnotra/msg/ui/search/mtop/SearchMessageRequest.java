/*
 * Holds the parameters for a message search sent through the MTOP SDK. The setters fill the API
 * metadata and the search fields. toRequestMap then returns a map with apiVersion, apiName,
 * needEcode and needSession as separate entries. It also holds "requestData", a JSON string with
 * the access key, access token, keyword, page size, current page and session id.
 */
package com.zalnotra.msg.ui.search.mtop;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SearchMessageRequest implements IMTOPDataObject {

    /**
     * Sent under "apiName"; callers set it with setAPI_NAME.
     */
    public String API_NAME = "";
    public String VERSION = "1.0";
    /**
     * Both flags are copied as booleans into the top-level map under needEcode and needSession.
     */
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public String accessToken;
    public String accessKey;
    public String sessionId; // 会话id
    public String keyword; // 关键字
    /**
     * Primitive ints are always written into the JSON, as 0 if never set.
     */
    public int pageSize;
    public int currentPage;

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

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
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
     * Builds a new map on each call. Metadata stays at the top level, while the search fields are
     * packed into one JSON string.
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
        requestData.put("keyword", keyword);
        requestData.put("pageSize", pageSize);
        requestData.put("currentPage", currentPage);
        requestData.put("sessionId", sessionId);

        // The payload is stored as a string, not a nested object; fields left null are dropped by
        // fastjson's default serialization.
        requestMap.put("requestData", requestData.toJSONString());
        return requestMap;
    }
}
