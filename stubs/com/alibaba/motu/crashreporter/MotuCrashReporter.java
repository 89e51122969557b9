// Stand-in for the maker's crash-reporting SDK. Nothing is collected or uploaded: enabling it and
// the listener it is given are written to the log.
package com.alibaba.motu.crashreporter;

import android.content.Context;
import android.util.Log;

public class MotuCrashReporter {
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();
    private CrashCaughtListener listener;

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public void enable(Context context, String appId, String appKey, String appVersion, String channel,
                       String userNick, ReporterConfigure configure) {
        Log.i("CrashReporter", "enable " + appId + " version " + appVersion + " channel " + channel);
    }

    public void setCrashCaughtListener(CrashCaughtListener listener) {
        this.listener = listener;
        Log.i("CrashReporter", "crash listener " + (listener == null ? null : listener.getClass().getName()));
    }

    public void registerLifeCallbacks(Context context) {
    }
}
