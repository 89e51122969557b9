/*
 * Looks up a key-value store by its name.
 */
package cache.store;

/**
 * provider
 */
public interface StoreProvider {
    DataStore getStore(String storeName);
}
