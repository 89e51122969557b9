package app.tlog;

import android.content.Context;
import android.util.Log;

import com.taobao.tao.log.TLog;

/**
 * Starts the remote log: lines below the configured level are dropped from then on.
 */
public class TlogInitializer {
    public static void start(Context context, TlogConfig config) {
        TLog.setLogLevel(config.logLevel);
        Log.i("Tlog", "remote log on, level " + config.logLevel + ", file " + config.logFileName);
    }
}
