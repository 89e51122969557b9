package app.core.host.env.info;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The version and country of the running app, read from its context on each call.
 */
public class AppEnvInfo {

    private static final AppEnvInfo INSTANCE = new AppEnvInfo();

    public static AppEnvInfo getInstance() {
        return INSTANCE;
    }

    public String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public String getCountryCode(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }
}
