/*
 * Callback told which key changed in which named store.
 */
package cache.store;

/**
 * listener
 */
public interface StoreListener {
    void onChanged(String storeName, String key);
}
