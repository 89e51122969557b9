// Stand-in for the muise runtime's log (muise.runtime.framework.sdk.util): to the Android log, tagged
// "MUS" or with the caller's tag; debug lines only when the log level allows them.
package muise.runtime.framework.sdk.util;

import android.util.Log;

import muise.runtime.framework.sdk.MUSInstance;

public final class MUSLog {
    private static final String TAG = "MUS";

    private MUSLog() {
    }

    public static boolean isDebugEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(MUSInstance instance, String message) {
        Log.i(TAG, prefix(instance) + message);
    }

    public static void warn(MUSInstance instance, String message) {
        Log.w(TAG, prefix(instance) + message);
    }

    public static void error(MUSInstance instance, String message) {
        Log.e(TAG, prefix(instance) + message);
    }

    public static void jsLog(MUSInstance instance, String message) {
        Log.i(TAG, prefix(instance) + "[js] " + message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void warn(String tag, String message, Throwable e) {
        Log.w(tag, message, e);
    }

    public static void exception(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void logError(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    private static String prefix(MUSInstance instance) {
        return instance == null ? "" : "[" + instance.getInstanceId() + "] ";
    }
}
