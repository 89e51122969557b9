/*
 * Keeps key/value pairs in a plain HashMap and overrides the inherited cache operations so that
 * get, the two-argument put, remove and clear all act directly on that map, while the
 * length-taking put is refused.
 */
package com.taobao.message.profile.cache;

import java.util.HashMap;
import java.util.Map;

public class IMCache<K, V> extends ExpireCache<K, V> {
    public final String TAG = "IMCache";
    /**
     * Public and reassignable, so each method checks it for null and quietly does nothing or
     * returns null if it was cleared.
     */
    public Map<K, V> memoryCache = new HashMap<K, V>();

    @Override
    public void put(K key, V value, long length) {
        // Any caller using the length-taking put gets a RuntimeException; callers must use the
        // two-argument put instead.
        throw new RuntimeException("Unsupported put");
    }

    @Override
    public V get(K key) {
        if (memoryCache != null) {
            V value = memoryCache.get(key);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    @Override
    public V remove(K key) {
        if (memoryCache != null) {
            memoryCache.remove(key);
        }

        return null;
    }

    @Override
    public void clear() {
        if (memoryCache != null) {
            memoryCache.clear();
        }
    }

    public IMCache() {
        super(Integer.MAX_VALUE);
    }

    @Override
    public void put(K key, V value) {
        if (memoryCache != null) {
            memoryCache.put(key, value);
        }
    }
}
