/*
 * Carries the parameters of an mtop session-list query as public fields with matching getters and
 * setters, and implements IMTOPDataObject so the object can serve as an mtop request. Each new
 * instance reads the access key and token from Env when it is constructed, so a later Env change
 * is not seen by objects already built. API_NAME starts empty and VERSION starts as 1.0, and a
 * caller replaces either through the setters.
 */
package com.taobao.message.msgboxtree.remote.mtop.querySessionList;

import com.taobao.message.kit.util.Env;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMessageboxInboxViewQuerySessionListRequest implements IMTOPDataObject {

    /**
     * Empty until setAPI_NAME is called; no default API name is given here.
     */
    public String API_NAME = "";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = true;

    public boolean NEED_SESSION = true;

    /**
     * Evaluated once per instance, at construction time.
     */
    public String accessKey = Env.getMtopAccessKey();

    /**
     * fetchCount, startTime, sessionVersion and accountType are primitives that stay 0 unless set.
     */
    public int fetchCount;

    public long startTime;

    public long sessionVersion;

    /**
     * Defaults to the string "version" until setSortBy replaces it.
     */
    public String sortBy = "version";

    /**
     * Unlike accessKey, this field has no setter in this class, so it keeps the Env value unless
     * the public field is assigned directly.
     */
    public String accessToken = Env.getMtopAccessToken();

    public int accountType;

    /**
     * Starts as an empty string rather than null, so getFromSessionList returns null only if a
     * caller stores null.
     */
    public String fromSessionList = "";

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

    public int getFetchCount() {
        return fetchCount;
    }

    public String getFromSessionList() {
        return fromSessionList;
    }

    public long getSessionVersion() {
        return sessionVersion;
    }

    public String getSortBy() {
        return sortBy;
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

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setFetchCount(int fetchCount) {
        this.fetchCount = fetchCount;
    }

    public void setFromSessionList(String fromSessionList) {
        this.fromSessionList = fromSessionList;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setSessionVersion(long sessionVersion) {
        this.sessionVersion = sessionVersion;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
