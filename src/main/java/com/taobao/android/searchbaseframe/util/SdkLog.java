/*
 * Thin static wrappers over android.util.Log at debug, info, warn and error levels, with
 * printf-style formatting only at debug level.
 */
package com.taobao.android.searchbaseframe.util;

import android.util.Log;

/**
 * The search framework's log. Its methods are static; getInstance() serves callers that hold the
 * log as an object.
 */
public class SdkLog {

    private static final SdkLog INSTANCE = new SdkLog();

    public static SdkLog getInstance() {
        return INSTANCE;
    }

    public static void debug(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        // log writes at the same level as info.
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable e) {
        Log.w(tag, msg, e);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    private static String format(String msg, Object... args) {
        // Without arguments msg is logged as is, so a stray % in it does not make String.format
        // throw.
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }
}
