/*
 * Key-value store contract: write a value, or read it with a fallback.
 */
package cache.store;

/**
 * 缓存存储
 */
public interface DataStore {
    void put(String key, Object value);
    Object getOrDefault(String key, Object value);
}
