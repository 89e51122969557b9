package com.alibaba.global.message.ripple.domain;

import b.o.x.a.j.a_2;
import b.o.x.a.j.b_2;

import java.io.Serializable;

/**
 * Describes a notice category row: the table name, upper-case column names, and one annotated
 * field per column. Columns supplies the names that NoticeCategoryDAO uses to build where clauses.
 * The lower-case name in each field's annotation pairs with a Columns constant when case is
 * ignored, for example CHILDCOUNT and childCount. Wrapper types such as Integer and Long let any
 * value be null instead of defaulting to zero. The class is Serializable with a fixed
 * serialVersionUID, so changing that constant breaks reading previously serialized instances.
 */
@b_2(NoticeCategoryEntity.TABLE_NAME)
public class NoticeCategoryEntity implements Serializable {

    public static final long serialVersionUID = 1367390192021942099L;

    public static final String TABLE_NAME = "NOTICE_CATEGORY";

    /**
     * Interface constants are implicitly public static final, so these names can be used as
     * NoticeCategoryEntity.Columns.CHANNEL_ID without an instance.
     */
    public interface Columns {
        String _ID = "_ID";
        String CHANNEL_ID = "CHANNEL_ID";
        String TITLE = "TITLE";
        String ICON_URL = "ICON_URL";
        String PARENT_CHANNEL_ID = "PARENT_CHANNEL_ID";
        String CONTENT = "CONTENT";
        String CHILDCOUNT = "CHILDCOUNT";
        String NON_READ_NUMBER = "NON_READ_NUMBER";
        String MODE = "MODE";
        String REMIND_TYPE = "REMIND_TYPE";
        String GMT_READ = "GMT_READ";
        String MSG_TYPE = "MSG_TYPE";
        String EXT = "EXT";
        String UNREAD_CLEAR_STRAGY = "UNREAD_CLEAR_STRAGY";
        String SEQ_NO = "SEQ_NO";
    }

    /**
     * The only field marked unique; NoticeCategoryDAO filters its single-row reads, IN lookups and
     * updates on this column.
     */
    @a_2(primaryKey = false, unique = true, value = "channel_id")
    public String channelId;
    @a_2(primaryKey = false, unique = false, value = "title")
    public String title;
    @a_2(primaryKey = false, unique = false, value = "icon_url")
    public String iconUrl;
    /**
     * A null value here is what the DAO's child query treats as having no parent.
     */
    @a_2(primaryKey = false, unique = false, value = "parent_channel_id")
    public String parentChannelId;
    @a_2(primaryKey = false, unique = false, value = "content")
    public String content;
    /**
     * The annotation name is camel-case while the matching Columns constant is CHILDCOUNT; any
     * rename must keep the two consistent, ignoring case.
     */
    @a_2(primaryKey = false, unique = false, value = "childCount")
    public Integer childcount;
    @a_2(primaryKey = false, unique = false, value = "non_read_number")
    public Integer nonReadNumber;
    @a_2(primaryKey = false, unique = false, value = "mode")
    public Integer mode;
    @a_2(primaryKey = false, unique = false, value = "remind_type")
    public Integer remindType;
    @a_2(primaryKey = false, unique = false, value = "gmt_read")
    public Long gmtRead;
    @a_2(primaryKey = false, unique = false, value = "msg_type")
    public String msgType;
    @a_2(primaryKey = false, unique = false, value = "ext")
    public String ext;
    @a_2(primaryKey = false, unique = false, value = "unread_clear_stragy")
    public Integer unreadClearStragy;
    /**
     * The only field with primaryKey set; channelId, not this id, is what the DAO queries by.
     */
    @a_2(primaryKey = true, unique = false, value = "_id")
    public Integer id;
    @a_2(primaryKey = false, unique = false, value = "seq_no")
    public Integer seqNo;

    public Integer getId() {
        return id;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getParentChannelId() {
        return parentChannelId;
    }

    public void setParentChannelId(String parentChannelId) {
        this.parentChannelId = parentChannelId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getChildcount() {
        return childcount;
    }

    public void setChildcount(Integer childcount) {
        this.childcount = childcount;
    }

    public Integer getNonReadNumber() {
        return nonReadNumber;
    }

    public void setNonReadNumber(Integer nonReadNumber) {
        this.nonReadNumber = nonReadNumber;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Integer getRemindType() {
        return remindType;
    }

    public void setRemindType(Integer remindType) {
        this.remindType = remindType;
    }

    public Long getGmtRead() {
        return gmtRead;
    }

    public void setGmtRead(Long gmtRead) {
        this.gmtRead = gmtRead;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public Integer getUnreadClearStragy() {
        return unreadClearStragy;
    }

    public void setUnreadClearStragy(Integer unreadClearStragy) {
        this.unreadClearStragy = unreadClearStragy;
    }

    /**
     * The setter is placed apart from getId but writes the same primary-key field.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(Integer seqNo) {
        this.seqNo = seqNo;
    }
}
