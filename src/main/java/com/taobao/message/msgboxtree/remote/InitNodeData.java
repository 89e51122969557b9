/*
 * Extends the node-list payload with a has-more flag, a next start time, a list of sync items and
 * an ext string. It is Serializable and marked @Keep so minification leaves the class in place.
 */
package com.taobao.message.msgboxtree.remote;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 初始化返回的Data
 */
@Keep
public class InitNodeData extends QueryNodeListData implements Serializable {
    public boolean isHasMore;
    public List<SyncItem> syncData;
    public long nextStartTime;
    public String ext;
    public static final long serialVersionUID = 1L;

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public boolean isHasMore() {
        return isHasMore;
    }

    public List<SyncItem> getSyncData() {
        return syncData;
    }

    public long getNextStartTime() {
        return nextStartTime;
    }

    /**
     * Writes the field isHasMore, the one read back by isHasMore().
     */
    public void setHasMore(boolean hasMore) {
        isHasMore = hasMore;
    }

    public void setSyncData(List<SyncItem> syncData) {
        this.syncData = syncData;
    }

    public void setNextStartTime(long nextStartTime) {
        this.nextStartTime = nextStartTime;
    }
}
