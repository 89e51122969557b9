package com.taobao.message.kit.util;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.KVStoreProvider;

/**
 * The kit's string store, through the host's KVStoreProvider (nothing is kept while none is set).
 */
public class KVStore {
    public static void addStringKV(String key, String value) {
        KVStoreProvider provider = ConfigManager.getInstance().getKvStoreProvider();
        if (provider != null) {
            provider.addStringKV(key, value);
        }
    }

    public static String getStringKV(String key) {
        KVStoreProvider provider = ConfigManager.getInstance().getKvStoreProvider();
        return provider == null ? null : provider.getStringKV(key);
    }
}
