/*
 * Maps one row of the notice table through @Column annotations on its public fields. The getters
 * and setters only wrap those fields, and Notice extends this class without adding anything. The
 * extra_json, protocol_json and notice_log columns hold text that this class stores and returns as
 * it is and never parses.
 */
package com.alibaba.global.notice.domain;

import app.db.meta.Column;
import app.db.meta.Table;

/**
 * A seller notice as stored in the message database (message_common.db), one row per user,
 * category and notice id.
 */
@Table(NoticeEntity.TABLE_NAME)
public class NoticeEntity {
    public static final String TABLE_NAME = "notice";

    /**
     * _id is the row's own key. notice_id is kept in a separate column and is not marked as a key
     * here, so this class itself does nothing to keep notice ids unique.
     */
    @Column(value = "_id", primaryKey = true)
    public long id;
    @Column("notice_id")
    public long noticeId;
    @Column("user_id")
    public long userId;
    @Column("biz_id")
    public long bizId;
    @Column("category_code")
    public String categoryCode;
    @Column("title")
    public String title;
    @Column("name")
    public String name;
    @Column("icon")
    public String icon;
    @Column("picture")
    public String picture;
    @Column("content")
    public String content;
    @Column("notice_log")
    public String noticeLog;
    @Column("extra_json")
    public String extraJson;
    @Column("protocol_json")
    public String protocolJson;
    /**
     * Stored and returned unchanged as a long; this class neither converts nor checks its unit.
     */
    @Column("gmt_create")
    public long gmtCreate;

    public long getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(long noticeId) {
        this.noticeId = noticeId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setBizId(long bizId) {
        this.bizId = bizId;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNoticeLog(String noticeLog) {
        this.noticeLog = noticeLog;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    public String getProtocolJson() {
        return protocolJson;
    }

    public void setProtocolJson(String protocolJson) {
        this.protocolJson = protocolJson;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
}
