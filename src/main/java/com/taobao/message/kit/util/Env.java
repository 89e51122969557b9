/*
 * Static shortcuts to the EnvParamsProvider and env type held by ConfigManager's singleton. Every
 * getter except isAppBackground first checks whether a provider is set and falls back to false,
 * null, 0 or DEFAULT_PAGE_SIZE. Each call asks ConfigManager again, so a provider installed later
 * takes effect at once.
 */
package com.taobao.message.kit.util;

import android.app.Application;
import android.content.Context;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.EnvParamsProvider;

public class Env {

    /**
     * Page size that pageSize returns when no provider is set.
     */
    public static final int DEFAULT_PAGE_SIZE = 15;

    public static int  getType(){
        return ConfigManager.getInstance().getEnvType();
    }

    /**
     * ProtocolParser uses this to choose between rethrowing parse errors and returning error
     * results; with no provider it is false.
     */
    public static boolean isDebug(){
        return getEnvParamsProvider()==null?false: ConfigManager.getInstance().getEnvParamsProvider().isDebug();
    }

    public static String getAppKey(){
        return getEnvParamsProvider()==null?null: ConfigManager.getInstance().getEnvParamsProvider().getAppKey();
    }

    public static String getTTID(){
        return getEnvParamsProvider()==null?null: ConfigManager.getInstance().getEnvParamsProvider().getTTID();
    }

    public static Context getLocalApplication(){
        return getEnvParamsProvider()==null?null: ConfigManager.getInstance().getEnvParamsProvider().getLocalContext();
    }

    public static boolean isDebuggerConnected(){
        return getEnvParamsProvider()==null?false: ConfigManager.getInstance().getEnvParamsProvider().isDebuggerConnected();
    }

    public static int pageSize(){
        return ConfigManager.getInstance().getEnvParamsProvider()==null?DEFAULT_PAGE_SIZE: ConfigManager.getInstance().getEnvParamsProvider().pageSize();
    }

    public static String getMtopAccessToken() {
        return getEnvParamsProvider()==null?null: ConfigManager.getInstance().getEnvParamsProvider().getMtopAccessToken();
    }

    public static String getMtopAccessKey() {
        return getEnvParamsProvider()==null?null: ConfigManager.getInstance().getEnvParamsProvider().getMtopAccessKey();
    }

    public static long getBizCode() {
        return getEnvParamsProvider()==null?0: ConfigManager.getInstance().getEnvParamsProvider().getBizCode();
    }

    public static Application getApplication() {
        return getEnvParamsProvider()==null?null: ConfigManager.getInstance().getEnvParamsProvider().getApplication();
    }

    /**
     * Returns null until a provider is set on ConfigManager; the other getters test this first.
     */
    public static EnvParamsProvider getEnvParamsProvider(){
        return ConfigManager.getInstance().getEnvParamsProvider();
    }

    /**
     * Requires a provider to be set: unlike the other getters, it has no fallback value.
     */
    public static boolean isAppBackground() {
        return ConfigManager.getInstance().getEnvParamsProvider().isAppBackGround();
    }
}
