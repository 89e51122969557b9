/*
 * Sends BootLog output to Android logcat, joining tag and invoker into the logcat tag and mapping
 * the numeric level to a logcat priority.
 */
package app.startup;

import android.text.TextUtils;
import android.util.Log;

import app.startup2.BootLog;

/**
 * @Description: The logcat logger for BootLog
 */
public class LogcatLogger implements BootLog.LogPrinter {

    @Override
    public void print(int level, String tag, String invoker, String msg) {
        // A null or empty tag leaves the invoker alone as the logcat tag; otherwise tag Monitor
        // and invoker x become Monitor.x.
        if (TextUtils.isEmpty(tag)) {
            Log.println(toLogcatPriority(level), invoker, msg);
        } else {
            Log.println(toLogcatPriority(level), tag + "." + invoker, msg);
        }
    }

    public final int toLogcatPriority(int level) {
        switch (level) {
            case 6:
                return Log.ERROR;
            case 5:
                return Log.WARN;
            case 4:
                return Log.INFO;
            default:
                return Log.DEBUG;
        }
    }
}
