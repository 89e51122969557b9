/*
 * Serializable record for one message returned by a message search. Its fields come in pairs for
 * the sending and receiving side (account id, account type, nickname, head URL), plus session,
 * text, translated text, creation time, type, status and a few others. Every field is public and
 * also has a plain getter and setter with no checks or conversion, so callers may read or write
 * either way.
 */
package com.zalnotra.msg.ui.search.bean;

import java.io.Serializable;

public class SearchMessageDTO implements Serializable {
    public String messageId;
    public String bizUnique;
    public String fromHeadUrl;
    /**
     * This field and the other numeric fields use wrapper types, so each can be null when a value
     * is absent. Unboxing a null one into an int or long throws a NullPointerException.
     */
    public Integer toAccountType;
    public Integer namespace;
    /**
     * Stored as a Long rather than an Integer, so it can hold values beyond the int range.
     */
    public Long templateId;
    public String toHeadUrl;
    public String txt;
    public String emKeyWord;
    public String flag;
    /**
     * Kept as a String, so any parsing or ordering by time is done by whoever reads it.
     */
    public String gmtCreate;
    public String fromNickName;
    public String toAccountId;
    public String fromAccountId;
    public Integer fromAccountType;
    public String sessionId;
    /**
     * A separate field from txt, so a translation can be carried next to the message text without
     * replacing it.
     */
    public String translateTxt;
    public Integer type;
    public Integer status;
    public String toNickName;

    public String getBizUnique() {
        return bizUnique;
    }

    public String getEmKeyWord() {
        return emKeyWord;
    }

    public String getFlag() {
        return flag;
    }

    public String getFromAccountId() {
        return fromAccountId;
    }

    public Integer getFromAccountType() {
        return fromAccountType;
    }

    public String getFromHeadUrl() {
        return fromHeadUrl;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getMessageId() {
        return messageId;
    }

    public Integer getNamespace() {
        return namespace;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public String getToAccountId() {
        return toAccountId;
    }

    public Integer getToAccountType() {
        return toAccountType;
    }

    public String getToHeadUrl() {
        return toHeadUrl;
    }

    public String getToNickName() {
        return toNickName;
    }

    public String getTranslateTxt() {
        return translateTxt;
    }

    public String getTxt() {
        return txt;
    }

    public Integer getType() {
        return type;
    }

    public void setBizUnique(String bizUnique) {
        this.bizUnique = bizUnique;
    }

    public void setEmKeyWord(String emKeyWord) {
        this.emKeyWord = emKeyWord;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFromAccountId(String fromAccountId) {
        this.fromAccountId = fromAccountId;
    }

    public void setFromAccountType(Integer fromAccountType) {
        this.fromAccountType = fromAccountType;
    }

    public void setFromHeadUrl(String fromHeadUrl) {
        this.fromHeadUrl = fromHeadUrl;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setNamespace(Integer namespace) {
        this.namespace = namespace;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public void setToAccountId(String toAccountId) {
        this.toAccountId = toAccountId;
    }

    public void setToAccountType(Integer toAccountType) {
        this.toAccountType = toAccountType;
    }

    public void setToHeadUrl(String toHeadUrl) {
        this.toHeadUrl = toHeadUrl;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public void setTranslateTxt(String translateTxt) {
        this.translateTxt = translateTxt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
