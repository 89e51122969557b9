package app.search.util2;

import app.search.config.SearchConfig;

public class AppInfo2 {
    public static float defaultDimen = 154;

    /**
     * @return country code in lower case
     */
    public static String getAppKeyLower() {
        // Lower-cased with the root locale. The config keys in SearchOrangeConfig depend on
        // this form.
        return SearchConfig.getInstance().getCountryCode().toLowerCase(java.util.Locale.ROOT);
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

    /** The device's language, sent as the requests' language. */
    public static String getDeviceId() {
        return java.util.Locale.getDefault().getLanguage();
    }

    public static String getLanguage() {
        return getDeviceId();
    }

    /** The device's tracking id (utdid). */
    public static String getTtid() {
        return SearchConfig.getInstance().getAppTag();
    }

    public static String getCountryCode() {
        return SearchConfig.getInstance().getCountryCode();
    }

    public static String getCountryId() {
        return getAppKeyLower();
    }

    public static String getUserId() {
        return SearchConfig.getInstance().getUserId();
    }

    /** The signed-in user's id, sent as the requests' user. */
    public static String getAppName() {
        return SearchConfig.getInstance().getUserId();
    }

}
