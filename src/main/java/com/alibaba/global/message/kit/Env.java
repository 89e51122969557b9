/*
 * Static helpers for the message kit's environment. Most read a value through the ConfigManager
 * singleton on each call, from its env params provider or, for the message box identifier, its
 * login adapter. Nothing is cached, so the values follow whichever provider is current. The two
 * content-provider authorities are built from the host package name instead.
 */
package com.alibaba.global.message.kit;

import android.content.Context;

import com.taobao.message.kit.ConfigManager;

public class Env {
    /**
     * 获取appKey
     * @return
     */
    public static String getAppKey() {
        // Each getter here dereferences the provider directly, so ConfigManager must already have
        // one set before any call.
        return ConfigManager.getInstance().getEnvParamsProvider().getAppKey();
    }

    /**
     * 获取上下文
     * @return
     */
    public static Context getContext() {
        return ConfigManager.getInstance().getEnvParamsProvider().getApplication();
    }

    /**
     * 获取KV contentProvider authority
     * @param context Host上下文
     * @return KV contentProvider authority
     */
    public static String getKVAuthority (Context context) {
        // Ties the authority to the host package: com.example.app gives
        // com.example.app.messagebox.kvprovider.
        return context.getPackageName() + ".messagebox.kvprovider";
    }

    /**
     * 获取DB contentProvider authority
     * @param context Host上下文
     * @return DB contentProvider authority
     */
    public static String getDBAuthority (Context context) {
        // Same scheme with a dbprovider suffix, so the KV and DB authorities differ only in that
        // segment.
        return context.getPackageName() + ".messagebox.dbprovider";
    }

    /**
     * mtop accessToken
     * @return
     */
    public static String getMtopAccessToken() {
        return ConfigManager.getInstance().getEnvParamsProvider().getMtopAccessToken();
    }

    /**
     * mtop accessKey
     * @return
     */
    public static String getMtopAccessKey() {
        return ConfigManager.getInstance().getEnvParamsProvider().getMtopAccessKey();
    }

    /**
     * TTID
     * @return
     */
    public static String getTTID() {
        return ConfigManager.getInstance().getEnvParamsProvider().getTTID();
    }

    /**
     * 判断是否调试模式
     * @return
     */
    public static boolean isDebug() {
        return ConfigManager.getInstance().getEnvParamsProvider().isDebug();
    }

    /**
     * 判断调试工程是否已连接
     * @return
     */
    public static boolean isDebuggerConnected() {
        return ConfigManager.getInstance().getEnvParamsProvider().isDebuggerConnected();
    }

    /**
     * 判断app是否在后台
     * @return
     */
    public static boolean isAppBackground() {
        return ConfigManager.getInstance().getEnvParamsProvider().isAppBackGround();
    }

    /**
     * 获取messageBox's identifier
     */
    public static String getMessageIdentifier() {
        // Comes from the login adapter, unlike the other getters.
        return ConfigManager.getInstance().getLoginAdapter().getMessageBoxIdentifier();
    }
}
