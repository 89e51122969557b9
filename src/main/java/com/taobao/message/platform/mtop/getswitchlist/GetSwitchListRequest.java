/*
 * Parameter object for a switch-list query at version 1.0, with a session required and NEED_ECODE
 * false. Unlike the fixed-name requests, API_NAME starts null, so the caller must supply it
 * through setAPI_NAME. The access key and token are read from Env when the object is built, and
 * switchType is null until set.
 */
package com.taobao.message.platform.mtop.getswitchlist;

import com.taobao.message.kit.util.Env;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetSwitchListRequest implements IMTOPDataObject {

    public String API_NAME = null;

    public String VERSION = "1.0";

    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = true;

    public String accessKey = Env.getMtopAccessKey();

    public String accessToken = Env.getMtopAccessToken();

    public String switchType = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getAccessKey() {
        return accessKey;
    }

    /**
     * Replaces the key read from Env at construction.
     */
    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSwitchType() {
        return switchType;
    }

    /**
     * switchType is a free String, and nothing here checks its value.
     */
    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

}
