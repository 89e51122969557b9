/*
 * Holds one parsed session-list response: the paging markers hasMore, nextStartTime and
 * nextFromSessionList, the sync id and sync items, the account fields and the SessionModel list.
 * SessionObjectConvert builds it from JSON and sets every field. Keys missing from the JSON get
 * org.json defaults of false, 0 or an empty string.
 */
package com.taobao.message.msgboxtree.remote.mtop.querySessionList;

import com.taobao.message.msgboxtree.remote.SyncItem;
import com.taobao.message.orm_common.model.SessionModel;

import java.io.Serializable;
import java.util.List;

public class SessionListData implements Serializable {

    public boolean hasMore;

    public long nextStartTime;

    public long syncId;

    /**
     * When built by SessionObjectConvert, this holds either the single top-level syncData entry or
     * one item per parsed session, never both.
     */
    public List<SyncItem> syncDatas;

    /**
     * SessionObjectConvert always sets this to a non-null list, which is empty when the JSON has
     * no sessionViewDTOList array.
     */
    public List<SessionModel> sessionViewDTOList;

    public String nextFromSessionList;

    /**
     * userAccountId and userAccountType have no defaults, so a bare instance holds null and 0.
     */
    public String userAccountId;
    public int userAccountType;
    public String getNextFromSessionList() {
        return nextFromSessionList;
    }

    public long getNextStartTime() {
        return nextStartTime;
    }

    public List<SessionModel> getSessionViewDTOList() {
        return sessionViewDTOList;
    }

    public List<SyncItem> getSyncDatas() {
        return syncDatas;
    }

    public long getSyncId() {
        return syncId;
    }

    public String getUserAccountId() {
        return userAccountId;
    }

    public int getUserAccountType() {
        return userAccountType;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setNextFromSessionList(String nextFromSessionList) {
        this.nextFromSessionList = nextFromSessionList;
    }

    public void setNextStartTime(long nextStartTime) {
        this.nextStartTime = nextStartTime;
    }

    public void setSessionViewDTOList(List<SessionModel> sessionViewDTOList) {
        this.sessionViewDTOList = sessionViewDTOList;
    }

    public void setSyncDatas(List<SyncItem> syncDatas) {
        this.syncDatas = syncDatas;
    }

    public void setSyncId(long syncId) {
        this.syncId = syncId;
    }

    public void setUserAccountId(String userAccountId) {
        this.userAccountId = userAccountId;
    }

    public void setUserAccountType(int userAccountType) {
        this.userAccountType = userAccountType;
    }
}
