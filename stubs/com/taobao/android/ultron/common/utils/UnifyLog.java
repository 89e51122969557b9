// Stand-in for the ultron component-model SDK's UnifyLog (com.taobao.android.ultron): its log of
// engine steps, written to the Android log.
package com.taobao.android.ultron.common.utils;

import android.util.Log;

public class UnifyLog {

    public static void e(String tag, String... messages) {
        Log.e(tag, String.join(" ", messages));
    }

    public static void d(String tag, String... messages) {
        Log.d(tag, String.join(" ", messages));
    }
}
