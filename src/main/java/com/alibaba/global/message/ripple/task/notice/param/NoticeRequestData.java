/*
 * Mutable holder for a single-notice request: user, channel, message id and type, creation time,
 * and unread and remove-all flags. UpdateRemoteNoticeTask reads the first five to build its
 * NoticeRequest. clone gives an independent copy of the whole holder.
 */
package com.alibaba.global.message.ripple.task.notice.param;

public class NoticeRequestData{
    public String gmtCreate;
    public String channelId;
    public String userId;
    public String msgId;
    public String msgType;
    /**
     * Neither boolean is read when UpdateRemoteNoticeTask builds its request; both default to
     * false.
     */
    public boolean unread;
    public boolean removeAll;

    public String getChannelId() {
        return channelId;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isRemoveAll() {
        return removeAll;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setRemoveAll(boolean removeAll) {
        this.removeAll = removeAll;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /**
     * Copies all seven fields through the setters into a new instance. The strings end up shared,
     * which is harmless because String is immutable. It never calls super.clone and the class does
     * not implement Cloneable, so it cannot throw CloneNotSupportedException. The covariant return
     * type means callers need no cast.
     */
    @Override
    public NoticeRequestData clone() {
        NoticeRequestData data = new NoticeRequestData();
        data.setGmtCreate(getGmtCreate());
        data.setMsgType(getMsgType());
        data.setUnread(isUnread());
        data.setChannelId(getChannelId());
        data.setMsgId(getMsgId());
        data.setRemoveAll(isRemoveAll());
        data.setUserId(getUserId());
        return data;
    }
}
