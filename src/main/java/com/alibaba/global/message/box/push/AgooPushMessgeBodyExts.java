/*
 * Holds thirteen string fields describing the sender, receiver and conversation of a push, reached
 * through AgooPushMessageBody.getExts. Fields are public, with plain getters and setters and no
 * checks, so every value may be null. Its toString output is the payload of the push_click
 * analytics event sent by MessageBoxPushClickReceiver, so changing that format or the field order
 * changes what analytics records.
 */
package com.alibaba.global.message.box.push;

import java.io.Serializable;

public class AgooPushMessgeBodyExts implements Serializable {
    /**
     * Fields are split into two groups, these seven above the accessors and six more below, and
     * toString lists all thirteen in that order.
     */
    public String from;
    public String messageId;
    public String sessionViewId;
    public String conversation;
    public String userId;
    public String publicAccountId;
    public String notifylog;

    public String getAccountId() {
        return accountId;
    }

    public String getBuyerUserId() {
        return buyerUserId;
    }

    public String getConversation() {
        return conversation;
    }

    public String getDirection() {
        return direction;
    }

    public String getFrom() {
        return from;
    }

    /**
     * This id is independent of AgooPushMessage.messageId. The receiver reports clicks and
     * dismissals with the outer id, not this one.
     */
    public String getMessageId() {
        return messageId;
    }

    public String getNotifylog() {
        return notifylog;
    }

    public String getPublicAccountId() {
        return publicAccountId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSessionViewId() {
        return sessionViewId;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setBuyerUserId(String buyerUserId) {
        this.buyerUserId = buyerUserId;
    }

    public void setConversation(String conversation) {
        this.conversation = conversation;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setNotifylog(String notifylog) {
        this.notifylog = notifylog;
    }

    public void setPublicAccountId(String publicAccountId) {
        this.publicAccountId = publicAccountId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSessionViewId(String sessionViewId) {
        this.sessionViewId = sessionViewId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * These are declared after the accessors that use them, which Java permits for fields.
     */
    public String accountId;
    public String sellerId;
    public String buyerUserId;
    public String type;
    /**
     * Kept as raw text and never parsed here, so its format is whatever the sender supplied.
     */
    public String sendTime;
    public String direction;

    /**
     * Each value is wrapped in quotes even when it is null, so a missing userId prints as
     * userId='null' and cannot be told apart from the literal text null.
     */
    @Override
    public String toString() {
        return "AgooPushMessgeBodyExts{" +
                "from='" + from + '\'' +
                ", messageId='" + messageId + '\'' +
                ", sessionViewId='" + sessionViewId + '\'' +
                ", conversation='" + conversation + '\'' +
                ", userId='" + userId + '\'' +
                ", publicAccountId='" + publicAccountId + '\'' +
                ", notifylog='" + notifylog + '\'' +
                ", accountId='" + accountId + '\'' +
                ", sellerId='" + sellerId + '\'' +
                ", buyerUserId='" + buyerUserId + '\'' +
                ", type='" + type + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", direction='" + direction + '\'' +
                '}';
    }
}
