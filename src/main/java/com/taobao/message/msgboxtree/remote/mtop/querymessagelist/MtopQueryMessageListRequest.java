/*
 * Carries the parameters of an mtop message-list query as public fields with getters and setters,
 * and implements IMTOPDataObject. The access key and token are read from Env when each instance is
 * built, and both have setters here. Compared with the session-list request, NEED_ECODE defaults
 * to false, accountType defaults to 2, and fetchCount is a long.
 */
package com.taobao.message.msgboxtree.remote.mtop.querymessagelist;

import com.taobao.message.kit.util.Env;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopQueryMessageListRequest implements IMTOPDataObject {

    /**
     * Empty until setAPI_NAME supplies a name.
     */
    public String API_NAME = "";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = true;

    public String accessKey = Env.getMtopAccessKey();

    public String accessToken = Env.getMtopAccessToken();

    public int accountType = 2;

    /**
     * sessionViewId and nodeId start as null; startTime and fetchCount start at 0.
     */
    public String sessionViewId;

    public long fetchCount;

    public long startTime;

    public String nodeId = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getAccountType() {
        return accountType;
    }

    public long getFetchCount() {
        return fetchCount;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getSessionViewId() {
        return sessionViewId;
    }

    public long getStartTime() {
        return startTime;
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

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setFetchCount(long fetchCount) {
        this.fetchCount = fetchCount;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setSessionViewId(String sessionViewId) {
        this.sessionViewId = sessionViewId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
