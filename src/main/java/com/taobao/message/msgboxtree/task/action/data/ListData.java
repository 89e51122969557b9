/*
 * Holds the paging parameters of a list request; every field can be changed through plain setters,
 * and clone gives a copy. The defaults describe a first request: cursor -1, twenty items,
 * FetchTypeOld and no filters. clone copies field by field, so a copy can be changed, for example
 * by moving its cursor, without touching the original.
 */
package com.taobao.message.msgboxtree.task.action.data;

import com.taobao.message.common.inter.service.type.FetchType;

/**
 * Paging request of a list task: the cursor (a time), page size, direction and mode, and the
 * filters (unread only, starred only with the star tag in extData).
 */
public class ListData implements Cloneable {
    /**
     * -1 by default; otherwise a time.
     */
    public long cursor = -1;
    public int pageSize = 20;
    public int pageNum;
    public FetchType fetchType = FetchType.FetchTypeOld;
    public int pagingMode;
    public int pagingNodeType;
    public boolean onlyUnread;
    public boolean onlyStared;
    public boolean allPage;
    public String extData;

    public ListData() {
    }

    /**
     * Sets only cursor, fetch type and page size; every other field keeps its default, such as
     * pageNum 0 and no filters.
     */
    public ListData(long cursor, FetchType fetchType, int pageSize) {
        this.cursor = cursor;
        this.fetchType = fetchType;
        this.pageSize = pageSize;
    }

    public long getCursor() {
        return cursor;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public FetchType getFetchType() {
        return fetchType;
    }

    public void setFetchType(FetchType fetchType) {
        this.fetchType = fetchType;
    }

    public int getPagingMode() {
        return pagingMode;
    }

    public void setPagingMode(int pagingMode) {
        this.pagingMode = pagingMode;
    }

    public int getPagingNodeType() {
        return pagingNodeType;
    }

    public void setPagingNodeType(int pagingNodeType) {
        this.pagingNodeType = pagingNodeType;
    }

    public boolean isOnlyUnread() {
        return onlyUnread;
    }

    public void setOnlyUnread(boolean onlyUnread) {
        this.onlyUnread = onlyUnread;
    }

    public boolean isOnlyStared() {
        return onlyStared;
    }

    public void setOnlyStared(boolean onlyStared) {
        this.onlyStared = onlyStared;
    }

    public boolean isAllPage() {
        return allPage;
    }

    public void setAllPage(boolean allPage) {
        this.allPage = allPage;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    @Override
    public ListData clone() {
        try {
            // Object.clone copies every field shallowly, so the fetchType and extData references
            // are shared with the original.
            return (ListData) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable. Still, this fallback copies each
            // field by hand, so any new field must be added here too, or this copy will lose it.
            ListData copy = new ListData(cursor, fetchType, pageSize);
            copy.pageNum = pageNum;
            copy.pagingMode = pagingMode;
            copy.pagingNodeType = pagingNodeType;
            copy.onlyUnread = onlyUnread;
            copy.onlyStared = onlyStared;
            copy.allPage = allPage;
            copy.extData = extData;
            return copy;
        }
    }

    @Override
    public String toString() {
        // Only cursor, page size and fetch type are printed; filters and paging mode do not appear
        // in logs.
        return "ListData{cursor=" + cursor + ", pageSize=" + pageSize + ", fetchType=" + fetchType + "}";
    }
}
