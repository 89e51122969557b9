/*
 * Sends payment logs at debug, info and error levels to TLog under the "global_payment" module on
 * every call, and to Android Logcat only while debugEnabled is true.
 */
package app.payment.util;

import android.util.Log;

import com.taobao.tao.log.TLog;

public class PaymentLog {

    public static boolean debugEnabled;

    public static void logDebug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
        TLog.logd("global_payment", tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
        TLog.logi("global_payment", tag, msg);
    }

    public static void logError(String tag, String msg) {
        if (debugEnabled) {
            Log.e(tag, msg);
        }
        TLog.loge("global_payment", tag, msg);
    }

}
