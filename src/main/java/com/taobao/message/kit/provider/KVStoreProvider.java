package com.taobao.message.kit.provider;

/**
 * A string key-value store.
 */
public interface KVStoreProvider {
    void addStringKV(String key, String value);

    String getStringKV(String key);
}
