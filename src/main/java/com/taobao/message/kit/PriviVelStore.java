/*
 * Static key-value access that sends each write and read to ConfigManager's private store
 * provider. With no provider installed, writes are silently dropped and reads return null.
 */
package com.taobao.message.kit;

/**
 * 此处未对传递数据的大小进行检测
 */

public class PriviVelStore {

    public static void addStringKV(String key, String value) {
        if (ConfigManager.getInstance().getPriviVelStoreProvider() == null) return;
        ConfigManager.getInstance().getPriviVelStoreProvider().addStringKV(key, value);
    }

    public static String getStringKV(String key){
        if(ConfigManager.getInstance().getPriviVelStoreProvider() == null)return null;
        return ConfigManager.getInstance().getPriviVelStoreProvider().getStringKV(key);
    }
}
