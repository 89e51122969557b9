// Stand-in for the maker's remote-log SDK: lines go to android.util.Log, tagged module.tag.
package com.taobao.tao.log;

import android.util.Log;

public class TLog {
    public static void logd(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logd(String module, String tag, String msg) {
        Log.d(module + "." + tag, String.valueOf(msg));
    }

    public static void logi(String module, String tag, String msg) {
        Log.i(module + "." + tag, String.valueOf(msg));
    }

    public static void loge(String module, String tag, String msg) {
        Log.e(module + "." + tag, String.valueOf(msg));
    }
}
