/*
 * Plain holder for the fields that identify a chat, with getter and setter pairs that read and
 * write the public fields directly. Nothing is checked or copied.
 */
package com.zalnotra.msg.ui.bases;

import java.util.Map;

/**
 * The chat a settings page belongs to: the other side's account and the conversation's session.
 */
public class CommonIntentData {
    public String accountId;
    public String accountType;
    public String sessionId;
    public Map<String, String> sessionData;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Map<String, String> getSessionData() {
        return sessionData;
    }

    /**
     * The reference is stored as is, so later changes the caller makes to the map show here too.
     */
    public void setSessionData(Map<String, String> sessionData) {
        this.sessionData = sessionData;
    }
}
