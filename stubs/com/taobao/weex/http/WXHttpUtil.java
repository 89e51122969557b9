// Stand-in for the Weex HTTP helper (com.taobao.weex.http): the user agent Weex requests send.
package com.taobao.weex.http;

import android.content.Context;
import android.os.Build;

import java.util.Map;

public final class WXHttpUtil {
    private WXHttpUtil() {
    }

    public static String assembleUserAgent(Context ctx, Map<String, String> config) {
        String app = config == null ? null : config.get("appName");
        String version = config == null ? null : config.get("appVersion");
        return (app == null ? "Weex" : app) + "/" + (version == null ? "" : version) + " (Android " + Build.VERSION.RELEASE
                + "; " + Build.MODEL + ") Weex/0";
    }
}
