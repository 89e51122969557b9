/*
 * Named in-memory key-value store that reports each write to a shared StoreNotifier.
 */
package cache.store;

import java.util.HashMap;

/**
 * 存储的实现类
 */
public class CacheStore implements DataStore {

    public HashMap<String, Object> values = new HashMap<>(10);

    public String name;

    public StoreNotifier notifier;

    public CacheStore(String name, StoreNotifier notifier) {
        this.name = name;
        this.notifier = notifier;
    }

    @Override
    public void put(String key, Object value) {
        this.store(key, value);
    }

    /**
     * A stored null can't be told apart from a missing key: both return the default.
     */
    @Override
    public Object getOrDefault(String key, Object num) {
        Object value = this.values.get(key);
        if (value != null) {
            return value;
        }
        return num;
    }

    /**
     * The notifier is called after the map is updated, so listeners that read the store see the
     * new value.
     */
    public final void store(String key, Object value) {
        this.values.put(key, value);
        this.notifier.onChanged(this.name, key);
    }
}
