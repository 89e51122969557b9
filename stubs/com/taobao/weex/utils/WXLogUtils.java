// Stand-in for the Weex log (com.taobao.weex.utils).
package com.taobao.weex.utils;

import android.util.Log;

public final class WXLogUtils {
    private WXLogUtils() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static String getStackTrace(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
