/*
 * Maps one row of the notice_category table through the @Column annotations on its public fields.
 * The mapping reads and writes those fields directly, and the accessors only wrap some of them.
 * isUnread derives a flag from the stored unread count instead of keeping a column of its own.
 */
package com.alibaba.global.notice.domain;

import app.db.meta.Column;
import app.db.meta.Table;

/**
 * A seller notice category of one user, as stored in the message database; unread is the count of
 * unread notices in it.
 */
@Table(NoticeCategory.TABLE_NAME)
public class NoticeCategory {
    public static final String TABLE_NAME = "notice_category";

    /**
     * Only _id is marked as the primary key. category_id and user_id are ordinary columns here.
     */
    @Column(value = "_id", primaryKey = true)
    public long id;
    @Column("user_id")
    public long userId;
    @Column("category_id")
    public long categoryId;
    @Column("category_key")
    public String categoryKey;
    @Column("category_code")
    public String categoryCode;
    @Column("display_key")
    public String displayKey;
    @Column("display_name")
    public String displayName;
    @Column("icon")
    public String icon;
    @Column("need_notice")
    public boolean needNotice;
    @Column("unread")
    public int unread;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setDisplayKey(String displayKey) {
        this.displayKey = displayKey;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNeedNotice(boolean needNotice) {
        this.needNotice = needNotice;
    }

    /**
     * True for any positive count. Zero counts as read, and so does a negative count.
     */
    public boolean isUnread() {
        return unread > 0;
    }

    public int getUnread() {
        return unread;
    }
}
