package com.taobao.android.searchbaseframe.event;

/**
 * Posted to a child page's scope: the result shown came from the cache.
 */
public class CachedResultEvent {

    public static CachedResultEvent create() {
        return new CachedResultEvent();
    }
}
