/*
 * Common part of sync message bodies: the namespace, account id and account type that identify
 * whose data is synced, plus per-message fields (buyer, direction, message id, seller, send time).
 * The constructor sets only the three identity fields. A parser can fill the rest through the
 * no-arg constructor and the setters. CommandSyncMsgBody and DataSyncMsgBody extend it with their
 * own payloads.
 */
package com.taobao.message.sync.sdk.model.body;

public class BaseSyncMsgBody {
    public int      namespace;
    public String   accountId;
    public int      accountType;

    public String   buyerUserId;
    public String   direction;
    public String   messageId;
    public String   sellerId;
    /**
     * Primitive long, so it reads 0 when never set.
     */
    public long     sendTime;


    public BaseSyncMsgBody(int namespace, String accountId, int accountType){

        this.namespace = namespace;
        this.accountId = accountId;
        this.accountType = accountType;
    }

    public BaseSyncMsgBody(){

    }

    public String getAccountId() {
        return accountId;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getBuyerUserId() {
        return buyerUserId;
    }

    public String getDirection() {
        return direction;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getNamespace() {
        return namespace;
    }

    public String getSellerId() {
        return sellerId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setBuyerUserId(String buyerUserId) {
        this.buyerUserId = buyerUserId;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setNamespace(int namespace) {
        this.namespace = namespace;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * Unset String fields print as null. CommandSyncMsgBody appends its own block directly after
     * this text, with no separator.
     */
    @Override
    public String toString() {
        return "BaseSyncMsgBody{" +
                "namespace=" + namespace +
                ", accountId=" + accountId +
                ", accountType=" + accountType +
                ", buyerUserId=" + buyerUserId +
                ", direction=" + direction +
                ", messageId=" + messageId +
                ", sellerId=" + sellerId +
                ", sendTime=" + sendTime +
                '}';
    }
}
