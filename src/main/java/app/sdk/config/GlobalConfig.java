/*
 * Holds process-wide SDK settings as static volatile fields, so a write from one thread is visible
 * to readers on others. Setters store values as given, without checks, and the strings stay null
 * until set.
 */
package app.sdk.config;

public class GlobalConfig {
    public static volatile String appKey;
    public static volatile String userNick;
    public static volatile String channel;
    public static volatile String appVersion;
    /**
     * Stays -1 until a setter runs; AppConfig.resetLogLevel writes 4.
     */
    public static volatile byte logLevel = -1;

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String value) {
        appKey = value;
    }

    public static String getUserNick() {
        return userNick;
    }

    public static void setUserNick(String value) {
        userNick = value;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static void setAppVersion(String value) {
        appVersion = value;
    }

    public static byte getLogLevel() {
        return logLevel;
    }

    public static void setLogLevel(byte value) {
        logLevel = value;
    }
}
