/*
 * Persists string key-value pairs for the message kit in the private SharedPreferences file
 * "im_open_storage", opened in the constructor.
 */
package com.alibaba.global.message.msgcompat.provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.message.kit.provider.KVStoreProvider;

import app.platform.PlatformInfo;

public class DefaultPriviVelStoreProvider implements KVStoreProvider {

    public SharedPreferences mSharePreferences;

    @Override
    public void addStringKV(String key, String value) {
        SharedPreferences.Editor editor = mSharePreferences.edit();
        if (null != editor){
            editor.putString(key,value);
            // apply updates the in-memory preferences at once and writes to disk asynchronously,
            // so getStringKV sees the value immediately.
            editor.apply();
        }
    }

    @Override
    public String getStringKV(String key) {
        // Returns null when the key was never stored.
        return mSharePreferences.getString(key,null);
    }

    public DefaultPriviVelStoreProvider() {
        // This one file backs every instance.
        mSharePreferences = PlatformInfo.getSharedPreferences("im_open_storage", Context.MODE_PRIVATE);
    }

}
