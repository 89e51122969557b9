/*
 * Mutable holder for the parameters of a notice-list request: channel, user, paging cursor, sync
 * id, time window, limit, cache mode and two flags. Every value is reachable both as a public
 * field and through a getter and setter pair. Nothing here checks the values.
 */
package com.alibaba.global.message.ripple.task.notice.param;

public class NoticeListRequestData {
    public boolean forceRefresh;
    public boolean loadMore;
    public String channelId;
    /**
     * The page cursor is a String, not a number, so it is passed along exactly as given.
     */
    public String curPage;
    public String syncId;
    public String userId;
    /**
     * Both time bounds are plain longs with no ordering check, so an endTime before startTime is
     * stored as is.
     */
    public long startTime;
    public long endTime;
    /**
     * Both ints default to 0 when unset; no constants for cacheMode are defined here.
     */
    public int limit;
    public int cacheMode;

    public int getCacheMode() {
        return cacheMode;
    }

    public int getLimit() {
        return limit;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCurPage() {
        return curPage;
    }

    public String getSyncId() {
        return syncId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setSyncId(String syncId) {
        this.syncId = syncId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
