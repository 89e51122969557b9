// Stand-in for the Weex environment (com.taobao.weex): the application and the custom options pages can read.
package com.taobao.weex;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import java.util.HashMap;
import java.util.Map;

public final class WXEnvironment {
    public static String sRemoteDebugProxyUrl = "";
    public static boolean sDebugServerConnectable;
    private static final Map<String, String> OPTIONS = new HashMap<>();
    public static Application sApplication;

    private WXEnvironment() {
    }

    public static void addCustomOptions(String key, String value) {
        OPTIONS.put(key, value);
    }

    /**
     * Gives only the custom options in this stub, whereas Weex's config also holds device and
     * version entries such as os and appVersion.
     */
    public static Map<String, String> getConfig() {
        return new HashMap<>(OPTIONS);
    }

    public static Application getApplication() {
        if (sApplication == null) {
            try {
                sApplication = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return sApplication;
    }

    public static boolean isApkDebugable() {
        Application app = getApplication();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
