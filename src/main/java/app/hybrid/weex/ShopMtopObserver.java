/*
 * Hands prefetched data from its producer to a listener registered under the same prefetch key. If
 * a live listener is registered when notifyDataChanged runs, the data goes straight to it and the
 * registration is used up. Otherwise the data is kept in dataCache until takeCachedData removes
 * it. Both caches hold three entries at most and evict the least recently used one. Listeners are
 * held through weak references, so registering one does not keep it alive.
 */
package app.hybrid.weex;

import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;

import app.log.Logger;

import java.lang.ref.WeakReference;

public final class ShopMtopObserver {

    private static final String LOG_PARENT = "Hybrid";
    private static final String LOG_TAG = "ShopMtopObserver";

    /**
     * Weak references let a discarded listener be collected; notifyDataChanged treats a cleared
     * reference as no listener.
     */
    public LruCache<String, WeakReference<DataListener>> listenerCache;
    public LruCache<String, String> dataCache;

    public interface DataListener {
        void onDataChanged(String json);
    }

    /**
     * INSTANCE is created when this holder class is first loaded, so getInstance calls share one
     * observer.
     */
    public static class SingletonHolder {
        public static ShopMtopObserver INSTANCE = new ShopMtopObserver();

        public static ShopMtopObserver getInstance() {
            return INSTANCE;
        }
    }

    public static ShopMtopObserver getInstance() {
        return SingletonHolder.getInstance();
    }

    public ShopMtopObserver() {
        // With the default LruCache sizing each entry counts as one, so a fourth key evicts the
        // least recently used one.
        listenerCache = new LruCache<>(3);
        dataCache = new LruCache<>(3);
    }

    // 数据监听
    public void addDataListener(@NonNull String prefetchKey, @NonNull DataListener dataListener) {
        // Null or empty keys and null listeners are ignored despite the annotations. A second
        // listener for the same key replaces the first.
        if (TextUtils.isEmpty(prefetchKey) || dataListener == null) return;
        Logger.info(LOG_PARENT, LOG_TAG, "addDataListener prefetchKey = %s", prefetchKey);
        listenerCache.put(prefetchKey, new WeakReference<>(dataListener));
    }

    // 数据释放
    public void removeData(@NonNull String prefetchKey) {
        // Drops both the listener and any parked data for the key.
        if (TextUtils.isEmpty(prefetchKey)) return;
        listenerCache.remove(prefetchKey);
        dataCache.remove(prefetchKey);
    }

    // 获取cache数据
    public String takeCachedData(@NonNull String prefetchKey) {
        // Removing rather than reading means parked data is handed out once: a second call for the
        // same key returns null until new data is parked.
        return dataCache.remove(prefetchKey);
    }

    // 数据接收通知
    public void notifyDataChanged(@NonNull String prefetchKey, String data) {
        Logger.info(LOG_PARENT, LOG_TAG, "notifyDataChanged prefetchKey %s", prefetchKey);
        // The registration is removed before delivery, so a listener gets at most one callback per
        // registration.
        WeakReference<DataListener> ref = listenerCache.remove(prefetchKey);
        if (ref == null) {
            // With no listener, the data is parked. A listener added later is not called with it,
            // so it must also check takeCachedData.
            dataCache.put(prefetchKey, data);
            return;
        }
        DataListener listener = ref.get();
        // Listener already collected; park the data as if none were registered.
        if (listener == null) {
            dataCache.put(prefetchKey, data);
            return;
        }
        listener.onDataChanged(data);
    }
}
