/*
 * Holds the content of a disclaimer popup: popup and business type, message, confirm and decline
 * labels, and an integer expiry, each with a getter and setter. The confirm and decline accessors
 * read and write the fields yes and no, so values set through either path are the same ones.
 */
package com.zalnotra.android.search.srp.disclaimer.bean;

import com.taobao.android.searchbaseframe.datasource.impl.BaseTypedBean;

import java.io.Serializable;

public class DisclaimerBean extends BaseTypedBean implements Serializable {

    public String popupType;

    public String bizType;

    public String message;

    public String yes;

    public String no;

    public int expireTime;

    public String getBizType() {
        return bizType;
    }

    public String getConfirmMessage() {
        return yes;
    }

    public String getDeclineMessage() {
        return no;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public String getMessage() {
        return message;
    }

    public String getPopupType() {
        return popupType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setConfirmMessage(String yes) {
        this.yes = yes;
    }

    public void setDeclineMessage(String no) {
        this.no = no;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPopupType(String popupType) {
        this.popupType = popupType;
    }
}
