// Stand-in for the ultron component-model SDK's UnifyLog (com.taobao.android.ultron): its log of
// engine steps, written to the Android log. Its log-level switch (handleLogSwitch, set from the SDK's
// debug screen) has no levels here: nothing to set or say.
package com.taobao.android.ultron.common.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

public class UnifyLog {

    public static void e(String tag, String... messages) {
        Log.e(tag, String.join(" ", messages));
    }

    public static void d(String tag, String... messages) {
        Log.d(tag, String.join(" ", messages));
    }

    public static String handleLogSwitch(Context context, Uri uri) {
        return null;
    }
}
