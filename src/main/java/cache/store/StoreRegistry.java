/*
 * Keeps one store per name; the stores that getStore creates share the registry's notifier.
 */
package cache.store;

import java.util.HashMap;

/**
 * 注册实现类
 */
public class StoreRegistry implements StoreProvider {
    public HashMap<String, DataStore> stores = new HashMap<>();
    public StoreNotifier notifier;

    public StoreRegistry(StoreNotifier notifier) {
        this.notifier = notifier;
    }

    /**
     * Creates and registers a CacheStore on the first request, so repeated calls with a name
     * return the same instance; findStore only looks up and may return null.
     */
    @Override
    public DataStore getStore(String storeName) {
        DataStore store = this.findStore(storeName);
        if (store == null) {
            store = new CacheStore(storeName, notifier);
            this.stores.put(storeName, store);
        }
        return store;
    }

    public DataStore findStore(String name) {
        return this.stores.get(name);
    }
}
