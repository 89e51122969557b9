/*
 * Process-wide string cache reached through getInstance, which lazily creates one instance with
 * double-checked locking on a volatile field. Entries sit in a WeakHashMap, so an entry can
 * disappear once its key string is no longer strongly reachable elsewhere.
 */
package app.prefetch.storage;

import android.text.TextUtils;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 内存缓存存储策略
 * 默认为Weakhashmap（更加节省内存）
 */
public class MemoryCacheStorage implements CacheStorage<String> {

    //默认使用WeakHashMap，考虑到内存的节省
    public Map<String, String> cache = new WeakHashMap<>();
    public static volatile MemoryCacheStorage sInstance;

    /**
     * 单例模式
     */
    public static MemoryCacheStorage getInstance() {
        if (sInstance == null) {
            synchronized (MemoryCacheStorage.class) {
                if (sInstance == null) {
                    sInstance = new MemoryCacheStorage();
                }
            }
        }
        return sInstance;
    }

    @Override
    public String get(String key) {
        return cache.get(key);
    }

    public void fetch(String key, Callback2 callback) {
        String ret = cache.get(key);
        // A missing entry and an empty string both report error 502 rather than success.
        if (TextUtils.isEmpty(ret)) {
            callback.onError("502", "no result find.");
        } else {
            callback.onSuccess(ret);
        }
    }

    @Override
    public void put(String key, String value) {
        cache.put(key, value);
    }

    @Override
    public void remove(String key) {
        cache.remove(key);
    }

}
