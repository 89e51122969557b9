// Stand-in for the login SDK's app info (com.ali.user.mobile.info).
package com.ali.user.mobile.info;

public final class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getSdkVersion() {
        return "1.0";
    }

    public String getUtdid() {
        return "";
    }

    public String getUmidToken() {
        return "";
    }
}
