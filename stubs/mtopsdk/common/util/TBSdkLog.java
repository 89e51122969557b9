// Stand-in for the RPC gateway SDK's log helper (mtopsdk.common.util): writes to android.util.Log.
package mtopsdk.common.util;

import android.util.Log;

/**
 * Level-gated android.util.Log output: a level logs when its ordinal reaches the set level (Info
 * at start); NoneEnable silences all, and setting null is ignored.
 */
public final class TBSdkLog {
    public enum LogEnable {
        VerboseEnable, DebugEnable, InfoEnable, WarnEnable, ErrorEnable, NoneEnable
    }

    private static volatile LogEnable logEnable = LogEnable.InfoEnable;

    private TBSdkLog() {
    }

    public static void setLogEnable(LogEnable enable) {
        if (enable != null) {
            logEnable = enable;
        }
    }

    public static boolean isLogEnable(LogEnable level) {
        return level != null && level.ordinal() >= logEnable.ordinal() && level != LogEnable.NoneEnable;
    }

    public static void d(String tag, String msg) {
        if (isLogEnable(LogEnable.DebugEnable)) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isLogEnable(LogEnable.InfoEnable)) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (isLogEnable(LogEnable.WarnEnable)) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isLogEnable(LogEnable.ErrorEnable)) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (isLogEnable(LogEnable.ErrorEnable)) {
            Log.e(tag, String.valueOf(msg), t);
        }
    }
}
