/*
 * Remembers up to 500 recently added sync ids in an LruCache so callers can ask whether an id was
 * seen; the oldest ids are evicted first.
 */
package com.taobao.message.sync.executor;

import android.util.LruCache;

public class SyncIdCache {

    public static Object EMPTY_OBJECT = new Object();

    public LruCache<Long, Object> syncIdLruCache = new LruCache<>(500);


    public void addSyncId(long syncId) {
        syncIdLruCache.put(syncId, EMPTY_OBJECT);
    }


    /**
     * The get call also marks the id as recently used.
     */
    public boolean isContainsInCache(long syncId) {
        Object result = syncIdLruCache.get(syncId);
        return result != null;
    }

}
