// Stand-in for the web container's entry point (android.taobao.windvane): keeps the app's
// parameters and environment; the container itself is the system web view (WVUCWebView).
package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.config.WVCommonConfig;
import android.taobao.windvane.util.TaoLog;

public final class WindVaneSDK {
    private static volatile boolean initialized;
    private static volatile EnvEnum envMode = EnvEnum.ONLINE;
    private static volatile WVAppParams params;
    private static volatile String cacheDir;

    private WindVaneSDK() {
    }

    public static void init(Context context, String cacheDirName, WVAppParams appParams) {
        params = appParams;
        cacheDir = cacheDirName;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static WVAppParams getAppParams() {
        return params;
    }

    public static void setEnvMode(EnvEnum env) {
        envMode = env;
    }

    public static EnvEnum getEnvMode() {
        return envMode;
    }

    /** Applies the app parameters to the container's common config (its user agent). */
    public static void initConfig() {
        WVAppParams p = params;
        if (p != null && p.appTag != null && p.appVersion != null) {
            WVCommonConfig.commonConfig.ua = " AliApp(" + p.appTag + "/" + p.appVersion + ")";
        }
    }

    public static void openLog(boolean open) {
        TaoLog.setLogSwitcher(open);
    }
}
