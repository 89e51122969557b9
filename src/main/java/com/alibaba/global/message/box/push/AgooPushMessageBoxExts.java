/*
 * Holds nine string identifiers for a push in the message box, reached through
 * AgooPushMessageBody.getMessageBoxExts. It is a plain serializable bean with public fields,
 * matching getters and setters, and no validation or defaults, so unset values stay null.
 */
package com.alibaba.global.message.box.push;

import java.io.Serializable;

public class AgooPushMessageBoxExts implements Serializable {
    public String msgId;
    public String userId;
    public String channelId;
    public String msgBoxType;
    public String extParam;
    public String bizId;
    public String cCode;
    public String subCode;
    /**
     * AgooPushMessgeBodyExts also has a notifylog field, but the two are separate and no code
     * keeps them in sync.
     */
    public String notifylog;

    public String getBizId() {
        return bizId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getExtParam() {
        return extParam;
    }

    public String getMsgBoxType() {
        return msgBoxType;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getNotifylog() {
        return notifylog;
    }

    public String getSubCode() {
        return subCode;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The lowercase c after get keeps the JavaBean property name as cCode. A getter named getCCode
     * would map to a property named CCode instead.
     */
    public String getcCode() {
        return cCode;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setExtParam(String extParam) {
        this.extParam = extParam;
    }

    public void setMsgBoxType(String msgBoxType) {
        this.msgBoxType = msgBoxType;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setNotifylog(String notifylog) {
        this.notifylog = notifylog;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }
}
