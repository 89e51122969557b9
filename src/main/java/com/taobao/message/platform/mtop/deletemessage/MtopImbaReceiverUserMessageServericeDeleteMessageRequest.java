/*
 * Parameter object for the mtop.imba.receiver.userMessageServerice.deleteMessage call at version
 * 1.0. Unlike the click request, it sets NEED_ECODE to false while still asking for a session. The
 * access key and token come from Env once per instance, at construction, and sessionId and
 * messageIds start null for the caller to fill. Each value is a public mutable field with a plain
 * getter and setter.
 */
package com.taobao.message.platform.mtop.deletemessage;

import com.taobao.message.kit.util.Env;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopImbaReceiverUserMessageServericeDeleteMessageRequest implements IMTOPDataObject {

    /**
     * API name
     */
    public String API_NAME = "mtop.imba.receiver.userMessageServerice.deleteMessage";

    /**
     * 版本
     */
    public String VERSION = "1.0";

    /**
     * 是否需要ECODE鉴权
     */
    public boolean NEED_ECODE = false;

    /**
     * 是否需要session
     */
    public boolean NEED_SESSION = true;

    /**
     * SessionId
     */
    public String sessionId = null;

    /**
     * accessKey
     */
    public String accessKey = Env.getMtopAccessKey();

    /**
     * A single String of message ids, not a collection, which stays null until setMessageIds
     * assigns it.
     */
    public String messageIds = null;

    /**
     * accessToken
     */
    public String accessToken = Env.getMtopAccessToken();

    public String getAPI_NAME() {
        return API_NAME;
    }

    /**
     * The API name is a mutable field, so calling this changes which API the object names.
     */
    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getMessageIds() {
        return messageIds;
    }

    public void setMessageIds(String messageIds) {
        this.messageIds = messageIds;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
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

    /**
     * Setting true makes this request's flag match the click request's default.
     */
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
