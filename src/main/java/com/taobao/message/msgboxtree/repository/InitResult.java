/*
 * Bundles the outcome of an init step: sync items, an end cursor time and a more-data flag. All
 * fields start as null, 0 or false. setHasMore writes the isHasMore field.
 */
package com.taobao.message.msgboxtree.repository;

import com.taobao.message.msgboxtree.remote.SyncItem;

import java.util.List;

public class InitResult {

    public List<SyncItem> syncData;

    public long endCursorTime;

    public boolean isHasMore;

    public long getEndCursorTime() {
        return endCursorTime;
    }

    public List<SyncItem> getSyncData() {
        return syncData;
    }

    public boolean isHasMore() {
        return isHasMore;
    }

    public void setEndCursorTime(long endCursorTime) {
        this.endCursorTime = endCursorTime;
    }

    public void setHasMore(boolean hasMore) {
        isHasMore = hasMore;
    }

    public void setSyncData(List<SyncItem> syncData) {
        this.syncData = syncData;
    }

}
