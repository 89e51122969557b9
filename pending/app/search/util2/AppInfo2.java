package app.search.util2;

import app.search.config.SearchConfig;

public class AppInfo2 {
    public static float defaultDimen = 154;

    /**
     * @return country code in lower case
     */
    public static String getAppKeyLower() {
        // Lower-cased with the default locale. The config keys in SearchOrangeConfig depend on
        // this form.
        return SearchConfig.getInstance().getCountryCode().toLowerCase();
    }

    public static String getAppKey() {
        return SearchConfig.getInstance().getAppKey();
    }

    public static String getAppVersion() {
        // Returns the channel, the same value as getChannelId.
        return SearchConfig.getInstance().getChannel();
    }

    public static String getChannelId() {
        return SearchConfig.getInstance().getChannel();
    }

    public static String getDeviceId() {
        return SearchConfig.getInstance().getDeviceId();
    }

    public static String getUserId() {
        return SearchConfig.getInstance().getUserId();
    }

    public static String getAppName() {
        return SearchConfig.getInstance().getAppName();
    }

}
