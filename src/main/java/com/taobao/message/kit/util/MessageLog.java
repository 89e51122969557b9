/*
 * Every log call goes through print, which joins the varargs into one message and passes it, with
 * its level, to the LogProvider from ConfigManager. When no provider is set it falls back to
 * android.util.Log. The level constants are the numbers LogProvider receives.
 */
package com.taobao.message.kit.util;

import android.util.Log;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.LogProvider;

/**
 * Log of the message kit. The arguments are joined into one line (a throwable adds its stack
 * trace) and go to the host's LogProvider, or to android.util.Log while none is set.
 */
public class MessageLog {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_ERROR = 2;
    public static final int LEVEL_INFO = 3;
    public static final int LEVEL_WARN = 4;

    public static void v(String tag, Object... args) {
        print(LEVEL_VERBOSE, tag, args);
    }

    public static void d(String tag, Object... args) {
        print(LEVEL_DEBUG, tag, args);
    }

    public static void i(String tag, Object... args) {
        print(LEVEL_INFO, tag, args);
    }

    public static void w(String tag, Object... args) {
        print(LEVEL_WARN, tag, args);
    }

    public static void e(String tag, Object... args) {
        print(LEVEL_ERROR, tag, args);
    }

    public static String join(Object... args) {
        StringBuilder sb = new StringBuilder();
        if (args != null) {
            for (Object arg : args) {
                // A throwable expands to its full stack trace. Other arguments, null included, go
                // through StringBuilder.append, so null prints as "null". A null array gives an
                // empty string.
                if (arg instanceof Throwable) {
                    sb.append(Log.getStackTraceString((Throwable) arg));
                } else {
                    // Arguments are joined with no separator: ("no connection of type ", 2)
                    // becomes "no connection of type 2".
                    sb.append(arg);
                }
            }
        }
        return sb.toString();
    }

    public static void print(int level, String tag, Object... args) {
        String msg = join(args);
        // The provider is looked up on every call, so setting one later takes effect at once.
        LogProvider provider = ConfigManager.getInstance().getLogAdapter();
        if (provider != null) {
            provider.log(level, tag, msg);
            return;
        }
        switch (level) {
            case LEVEL_ERROR:
                Log.e(tag, msg);
                break;
            case LEVEL_WARN:
                Log.w(tag, msg);
                break;
            case LEVEL_INFO:
                Log.i(tag, msg);
                break;
            case LEVEL_DEBUG:
                Log.d(tag, msg);
                break;
            // Level 0 and any number outside the constants fall back to verbose.
            default:
                Log.v(tag, msg);
        }
    }
}
