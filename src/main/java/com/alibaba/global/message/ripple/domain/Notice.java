/*
 * Extends the stored notice model with read-side defaults, a copy method and identity. The
 * overriding getters turn a null gmtCreate, status or unread into 0, so a missing status reads as
 * STATUS_DELETE. equals and hashCode both use the message id as a string key, while compareTo
 * orders by gmtCreate instead.
 */
package com.alibaba.global.message.ripple.domain;

import com.alibaba.global.message.kit.utils.StringUtils;

public class Notice extends NoticeModel implements IdentifierAndComparable<Notice> {

    public Long getGmtCreate() {
        return super.getGmtCreate() == null ? 0L : super.getGmtCreate();
    }

    public Integer getStatus() {
        return super.getStatus() == null ? 0 : super.getStatus();
    }

    public Integer getUnread() {
        return super.getUnread() == null ? 0 : super.getUnread();
    }

    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_DELETE = 0;

    public int read;

    public void setRead(int read) {
        this.read = read;
        // unread is the inverse of read: 1 -> 0, 0 -> 1
        setUnread(Math.abs((read - 1)));
    }

    @Override
    public Notice clone(){
        Notice notice = new Notice();
        notice.setMsgId(getMsgId());
        notice.setActionProtocol(getActionProtocol());
        notice.setChannelId(getChannelId());
        notice.setExt(getExt());
        notice.setGmtCreate(getGmtCreate());
        notice.setLayoutData(getLayoutData());
        notice.setMsgType(getMsgType());
        notice.setId(getId());
        notice.setStatus(getStatus());
        notice.setTemplateData(getTemplateData());
        notice.setUnread(getUnread());
        return notice;
    }

    // newest notices sort first
    @Override
    public int compareTo(Notice o) {
        // Equal timestamps return 0.
        return Long.compare(o.getGmtCreate(), this.getGmtCreate());
    }

    /**
     * Two notices with the same msg id are equal whatever their other fields hold, and hashCode
     * uses the same key, so hashed collections treat them as one entry.
     */
    @Override
    public boolean equals(Object o){
       if(!(o instanceof Notice)){
           return false;
       }
       return StringUtils.equals(this.getIdentifierKey(),((Notice)o).getIdentifierKey());
    }

    @Override
    public int hashCode() {
        return getIdentifierKey().hashCode();
    }

    @Override
    public String getIdentifierKey() {
        return String.valueOf(this.getMsgId());
    }

}
