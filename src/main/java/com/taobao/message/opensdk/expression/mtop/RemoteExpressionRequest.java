/*
 * Carries the parameters of the expression list request and flattens them into the map that the
 * connection adapter's asyncRequest takes. The caller sets the API name and the credentials, while
 * the version, encoding and session flags keep their defaults unless changed.
 */
package com.taobao.message.opensdk.expression.mtop;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *      * <p> 表情网络请求 request parmas.</p>
 */

public class RemoteExpressionRequest implements IMTOPDataObject{

    public String API_NAME = "";
    /**
     * Sent as apiVersion.
     */
    public String VERSION = "1.0";
    /**
     * Sent as needEcode, and the next field as needSession; both default to true.
     */
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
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

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    /**
     * The top-level keys hold the API name, the version and the two flags. The access key and
     * token are nested as a fastjson JSON string under requestData, so the receiver has to parse
     * that string to read them.
     */
    public Map<String, Object> toRequestMap(){
        Map<String, Object> result = new HashMap<>();
        result.put("apiVersion",getVERSION());
        result.put("apiName",getAPI_NAME());
        result.put("needEcode",isNEED_ECODE());
        result.put("needSession",isNEED_SESSION());

        JSONObject object = new JSONObject();
        object.put("accessKey",getAccessKey());
        object.put("accessToken",getAccessToken());
        String dataString = object.toJSONString();

        result.put("requestData",dataString);
        return result;
    }
}
