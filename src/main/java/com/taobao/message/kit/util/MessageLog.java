package com.taobao.message.kit.util;

import android.util.Log;

/**
 * The message kit's log: the parts after the tag are joined into one line; a Throwable among them
 * is written with its stack trace. A call with a message only is logged under the tag "Message".
 */
public class MessageLog {
    private static final String TAG = "Message";

    public static void v(String tag, Object... parts) {
        print(Log.VERBOSE, tag, parts);
    }

    public static void d(String tag, Object... parts) {
        print(Log.DEBUG, tag, parts);
    }

    public static void i(String tag, Object... parts) {
        print(Log.INFO, tag, parts);
    }

    public static void w(String tag, Object... parts) {
        print(Log.WARN, tag, parts);
    }

    public static void e(String tag, Object... parts) {
        print(Log.ERROR, tag, parts);
    }

    private static void print(int priority, String tag, Object[] parts) {
        if (parts == null || parts.length == 0) {
            Log.println(priority, TAG, String.valueOf(tag));
            return;
        }
        StringBuilder line = new StringBuilder();
        Throwable cause = null;
        for (Object part : parts) {
            if (part instanceof Throwable) {
                cause = (Throwable) part;
            } else {
                line.append(part);
            }
        }
        if (cause != null) {
            line.append('\n').append(Log.getStackTraceString(cause));
        }
        Log.println(priority, tag == null ? TAG : tag, line.toString());
    }
}
