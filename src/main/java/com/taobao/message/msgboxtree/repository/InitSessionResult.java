/*
 * Serializable container for a session init: several SessionListData objects, combined sync items,
 * the continuation markers nextFromSessionList and nextStartTime, and a has-more flag. Fields
 * change only through plain setters, and nothing here derives one field from another.
 */
package com.taobao.message.msgboxtree.repository;

import com.taobao.message.msgboxtree.remote.SyncItem;
import com.taobao.message.msgboxtree.remote.mtop.querySessionList.SessionListData;

import java.io.Serializable;
import java.util.List;

public class InitSessionResult  implements Serializable {

    public boolean isHasMore;

    public List<SyncItem> syncData;

    /**
     * A boxed Integer, so it is null until set, unlike the long syncId in SessionListData. Copying
     * that value in needs a narrowing conversion.
     */
    public Integer syncId;

    public List<SessionListData> sessionListData;

    public String nextFromSessionList;

    public long nextStartTime;

    public String getNextFromSessionList() {
        return nextFromSessionList;
    }

    public long getNextStartTime() {
        return nextStartTime;
    }

    public List<SessionListData> getSessionListData() {
        return sessionListData;
    }

    public List<SyncItem> getSyncData() {
        return syncData;
    }

    public Integer getSyncId() {
        return syncId;
    }

    public boolean isHasMore() {
        return isHasMore;
    }

    public void setHasMore(boolean hasMore) {
        isHasMore = hasMore;
    }

    public void setNextFromSessionList(String nextFromSessionList) {
        this.nextFromSessionList = nextFromSessionList;
    }

    public void setNextStartTime(long nextStartTime) {
        this.nextStartTime = nextStartTime;
    }

    public void setSessionListData(List<SessionListData> sessionListData) {
        this.sessionListData = sessionListData;
    }

    public void setSyncData(List<SyncItem> syncData) {
        this.syncData = syncData;
    }

    public void setSyncId(Integer syncId) {
        this.syncId = syncId;
    }
}
