// Stand-in for the maker's device-security SDK's settings (com.alipay.alipaysecuritysdk.apdid.face):
// the region and environment it runs with (kept, not used).
package com.alipay.alipaysecuritysdk.apdid.face;

public class Configuration {
    public enum Locale { Singapore }

    public final Locale locale;
    public final int environment;

    private Configuration(Locale locale, int environment) {
        this.locale = locale;
        this.environment = environment;
    }

    public static Configuration getConfiguration(Locale locale, int environment) {
        return new Configuration(locale, environment);
    }
}
