// Stand-in for the maker's remote-log SDK: lines at or above the set level (android.util.Log
// priorities; all by default) go to android.util.Log, tagged module.tag.
package com.taobao.tao.log;

import android.util.Log;

public class TLog {
    private static int level = Log.VERBOSE;

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public static void logd(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logd(String module, String tag, String msg) {
        write(Log.DEBUG, module + "." + tag, msg);
    }

    public static void logi(String module, String tag, String msg) {
        write(Log.INFO, module + "." + tag, msg);
    }

    public static void loge(String module, String tag, String msg) {
        write(Log.ERROR, module + "." + tag, msg);
    }

    private static void write(int priority, String tag, String msg) {
        if (priority >= level) {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }
}
