/*
 * Gives callers one entry point for SDK settings. The static accessors forward to process-wide
 * state in GlobalConfig and DeviceInfo2, so every instance sees the same key, version, channel,
 * log level and utdid. Tag and observer belong to each instance. AppInitializer.init reads both
 * kinds only at its first call, so they should be set before it.
 */
package app.sdk;

import app.sdk.config.DeviceInfo2;
import app.sdk.config.GlobalConfig;
import app.sdk.config.observer.AppObserver;

public class AppConfig {
    public AppObserver observer;
    /**
     * Defaults to empty, and DeviceInfo2.saveTid skips empty values, so an unset tag is never
     * stored during init.
     */
    public String tag = "";

    public static String getAppKey() {
        return GlobalConfig.getAppKey();
    }

    public static void setAppKey(String value) {
        GlobalConfig.setAppKey(value);
    }

    public static String getAppVersion() {
        return GlobalConfig.getAppVersion();
    }

    public static void setAppVersion(String value) {
        GlobalConfig.setAppVersion(value);
    }

    public static String getChannel() {
        return GlobalConfig.getChannel();
    }

    public static void setChannel(String value) {
        GlobalConfig.setChannel(value);
    }

    /**
     * set 日志等级
     */
    public static void resetLogLevel() {
        // Always writes level 4, whatever was set before. GlobalConfig holds -1 until this or its
        // own setter runs.
        GlobalConfig.setLogLevel((byte) 4);
    }

    /**
     * get 日志等级
     */
    public static byte getLogLevel() {
        return GlobalConfig.getLogLevel();
    }

    /**
     * get utdid
     */
    public static String getUtdid() {
        return DeviceInfo2.getUtdid();
    }

    /**
     * 设置utdid
     *
     * @param utdid utdid
     */
    public static void setUtdid(String utdid) {
        DeviceInfo2.setUtdid(utdid);
    }

    /**
     * 设置是否开启读取设备较低权限的数据
     *
     * @param enabled 是否开启读取low权限基本信息
     */
    public static void setEnabled(boolean enabled) {
        DeviceInfo2.setEnabled(enabled);
    }

    public final String getTag() {
        return tag;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final AppObserver getObserver() {
        return observer;
    }

    public final void setObserver(AppObserver observer) {
        this.observer = observer;
    }
}
