// Stand-in for the member SDK's config (com.ali.user.open.core.config): app key index and gateway domains (kept; the gateway stand-in answers in process whatever the domain).
package com.ali.user.open.core.config;

public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private static volatile int appKeyIndex;
    private static volatile int debugAppKeyIndex;
    private volatile String[] domains;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static void setAppKeyIndex(int index, int debugIndex) {
        appKeyIndex = index;
        debugAppKeyIndex = debugIndex;
    }

    public void setCustomDomain(String online, String pre, String daily) {
        domains = new String[]{online, pre, daily};
    }
}
