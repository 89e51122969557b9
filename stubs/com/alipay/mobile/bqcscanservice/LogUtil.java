// Stand-in for the scan SDK's log helper (com.alipay.mobile.bqcscanservice): a tagged message to the system log.
package com.alipay.mobile.bqcscanservice;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void logMessage(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
