/*
 * Wraps a concurrent map with rules for null: a null key is never stored and reads and removes as
 * null, and putting a null value removes the key instead, since ConcurrentHashMap rejects nulls.
 */
package com.taobao.message.kit.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * An in-memory cache whose entries stay until removed.
 */
public class ForeverMemoryCache<K, V> {
    public final ConcurrentHashMap<K, V> map = new ConcurrentHashMap<>();

    public V get(K key) {
        return key == null ? null : map.get(key);
    }

    public void put(K key, V value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }

    public V remove(K key) {
        return key == null ? null : map.remove(key);
    }
}
