package com.alibaba.global.message.ripple.domain;

import b.o.x.a.j.a_2;
import b.o.x.a.j.b_2;

import java.io.Serializable;

/**
 * Describes a notice row: the table name, upper-case column names and one annotated field per
 * column, all in wrapper types so any value may be null. NoticeDAO builds its where clauses and
 * ordering from these Columns names. Message id is the lookup key for single and batch reads and
 * deletes. Channel id groups notices for listing, updates and bulk deletes. The fixed
 * serialVersionUID keeps serialized instances readable after the class changes.
 */
@b_2(NoticeEntity.TABLE_NAME)
public class NoticeEntity implements Serializable {

    public static final long serialVersionUID = 2010262630613355153L;

    public static final String TABLE_NAME = "NOTICE";

    public interface Columns {
        String _ID = "_ID";
        String MSG_ID = "MSG_ID";
        String CHANNEL_ID = "CHANNEL_ID";
        String GMT_CREATE = "GMT_CREATE";
        String MSG_TYPE = "MSG_TYPE";
        String TEMPLATE_DATA = "TEMPLATE_DATA";
        String LAYOUT_DATA = "LAYOUT_DATA";
        String EXT = "EXT";
        String UNREAD = "UNREAD";
        String STATUS = "STATUS";
        String ACTION_PROTOCOL = "ACTION_PROTOCOL";
    }

    /**
     * The only primary-key field; NoticeDAO never filters on it.
     */
    @a_2(primaryKey = true, unique = false, value = "_id")
    public Integer id;
    /**
     * The only unique field, and the key that NoticeDAO uses for IN lookups, deletes and
     * message-level updates.
     */
    @a_2(primaryKey = false, unique = true, value = "msg_id")
    public String msgId;
    @a_2(primaryKey = false, unique = false, value = "channel_id")
    public String channelId;
    /**
     * Drives NoticeDAO ordering (descending) and its paging bound, where only rows at or before
     * maxTime are returned.
     */
    @a_2(primaryKey = false, unique = false, value = "gmt_create")
    public Long gmtCreate;
    @a_2(primaryKey = false, unique = false, value = "msg_type")
    public String msgType;
    @a_2(primaryKey = false, unique = false, value = "template_data")
    public String templateData;
    @a_2(primaryKey = false, unique = false, value = "layout_data")
    public String layoutData;
    @a_2(primaryKey = false, unique = false, value = "ext")
    public String ext;
    @a_2(primaryKey = false, unique = false, value = "unread")
    public Integer unread;
    /**
     * NoticeDAO channel and message reads only return rows whose status equals 1.
     */
    @a_2(primaryKey = false, unique = false, value = "status")
    public Integer status;
    @a_2(primaryKey = false, unique = false, value = "action_protocol")
    public String actionProtocol;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getTemplateData() {
        return templateData;
    }

    public void setTemplateData(String templateData) {
        this.templateData = templateData;
    }

    public String getLayoutData() {
        return layoutData;
    }

    public void setLayoutData(String layoutData) {
        this.layoutData = layoutData;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public Integer getUnread() {
        return unread;
    }

    public void setUnread(Integer unread) {
        this.unread = unread;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getActionProtocol() {
        return actionProtocol;
    }

    public void setActionProtocol(String actionProtocol) {
        this.actionProtocol = actionProtocol;
    }

}
