/*
 * Adapts the static PriviVelStore to the KVStoreProvider interface by forwarding both calls
 * unchanged, so it can be passed wherever a provider is expected.
 */
package com.taobao.message.kit;

import com.taobao.message.kit.provider.KVStoreProvider;

public class PriviVelSharePreferences implements KVStoreProvider {

    @Override
    public void addStringKV(String key, String value) {
        PriviVelStore.addStringKV(key, value);
    }

    @Override
    public String getStringKV(String key) {
        return PriviVelStore.getStringKV(key);
    }
}
