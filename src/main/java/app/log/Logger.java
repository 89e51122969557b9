/*
 * Each public method only fixes a priority and hands its arguments to print, so the names differ
 * only in level: verbose, debug, info, warn or error. print flattens the arguments, picks the tag
 * and message from how many non-throwable parts remain, adds any stack trace, and writes one entry
 * with Log.println.
 */
package app.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.List;

/**
 * The app's log: every call goes to android.util.Log. The callers pass
 * (message), (tag, message), (module, tag, message) or (module, tag, format, args...); a
 * Throwable anywhere among the arguments is logged with its stack trace and left out of the
 * format arguments, and an Object[] argument is spread into them.
 */
public class Logger {
    /**
     * Used as the tag for a bare message, and whenever the chosen tag is null.
     */
    private static final String DEFAULT_TAG = "App";

    /**
     * The only entry point with an explicit priority; module takes the place of the first
     * argument.
     */
    public static void log(int priority, String module, Object... parts) {
        print(priority, module, parts);
    }

    public static void log(String first, Object... rest) {
        print(Log.DEBUG, first, rest);
    }

    public static void verbose(String first, Object... rest) {
        print(Log.VERBOSE, first, rest);
    }

    public static void logVerbose(String first, Object... rest) {
        print(Log.VERBOSE, first, rest);
    }

    public static void trace(String first, Object... rest) {
        print(Log.VERBOSE, first, rest);
    }

    public static void debug(String first, Object... rest) {
        print(Log.DEBUG, first, rest);
    }

    public static void d(String first, Object... rest) {
        print(Log.DEBUG, first, rest);
    }

    public static void logd(String first, Object... rest) {
        print(Log.DEBUG, first, rest);
    }

    public static void logDebug(String first, Object... rest) {
        print(Log.DEBUG, first, rest);
    }

    public static void debugFormat(String first, Object... rest) {
        print(Log.DEBUG, first, rest);
    }

    public static void debugFormatted(String first, Object... rest) {
        print(Log.DEBUG, first, rest);
    }

    public static void logf(String first, Object... rest) {
        print(Log.DEBUG, first, rest);
    }

    public static void logFormat(String first, Object... rest) {
        print(Log.DEBUG, first, rest);
    }

    public static void logDetailed(String first, Object... rest) {
        print(Log.DEBUG, first, rest);
    }

    public static void info(String first, Object... rest) {
        print(Log.INFO, first, rest);
    }

    public static void i(String first, Object... rest) {
        print(Log.INFO, first, rest);
    }

    public static void logInfo(String first, Object... rest) {
        print(Log.INFO, first, rest);
    }

    public static void logMessage(String first, Object... rest) {
        print(Log.INFO, first, rest);
    }

    public static void infoFormat(String first, Object... rest) {
        print(Log.INFO, first, rest);
    }

    public static void infoFormatted(String first, Object... rest) {
        print(Log.INFO, first, rest);
    }

    public static void infof(String first, Object... rest) {
        print(Log.INFO, first, rest);
    }

    public static void warn(String first, Object... rest) {
        print(Log.WARN, first, rest);
    }

    public static void logWarn(String first, Object... rest) {
        print(Log.WARN, first, rest);
    }

    public static void logWarning(String first, Object... rest) {
        print(Log.WARN, first, rest);
    }

    public static void warnWithThrowable(String first, Object... rest) {
        print(Log.WARN, first, rest);
    }

    public static void error(String first, Object... rest) {
        print(Log.ERROR, first, rest);
    }

    public static void e(String first, Object... rest) {
        print(Log.ERROR, first, rest);
    }

    public static void logError(String first, Object... rest) {
        print(Log.ERROR, first, rest);
    }

    public static void logErrorDetail(String first, Object... rest) {
        print(Log.ERROR, first, rest);
    }

    public static void logErrorFormat(String first, Object... rest) {
        print(Log.ERROR, first, rest);
    }

    public static void logFailure(String first, Object... rest) {
        print(Log.ERROR, first, rest);
    }

    public static void errorFormat(String first, Object... rest) {
        print(Log.ERROR, first, rest);
    }

    public static void errorFormatted(String first, Object... rest) {
        print(Log.ERROR, first, rest);
    }

    public static void errorFormatWithThrowable(String first, Object... rest) {
        print(Log.ERROR, first, rest);
    }

    public static void errorInModule(String first, Object... rest) {
        print(Log.ERROR, first, rest);
    }

    public static void errorWithCause(String first, Object... rest) {
        print(Log.ERROR, first, rest);
    }

    public static void errorWithThrowable(String first, Object... rest) {
        print(Log.ERROR, first, rest);
    }

    public static void exception(String first, Object... rest) {
        print(Log.ERROR, first, rest);
    }

    public static void logException(String first, Object... rest) {
        print(Log.ERROR, first, rest);
    }

    public static void logThrowable(String first, Object... rest) {
        print(Log.ERROR, first, rest);
    }

    public static void printException(String first, Object... rest) {
        print(Log.ERROR, first, rest);
    }

    public static void reportThrowable(String first, Object... rest) {
        print(Log.ERROR, first, rest);
    }

    private static void print(int priority, String first, Object[] rest) {
        Throwable cause = null;
        List<Object> parts = new ArrayList<>();
        if (rest != null) {
            // When several Throwables are passed, the last one wins. An Object[] is spread only
            // one level deep, and a null part stays in the list as an element.
            for (Object part : rest) {
                if (part instanceof Throwable) {
                    cause = (Throwable) part;
                } else if (part instanceof Object[]) {
                    parts.addAll(Arrays.asList((Object[]) part));
                } else {
                    parts.add(part);
                }
            }
        }
        String tag;
        String message;
        // No parts: d("msg") logs "msg" under "App", while e("Net", ex) logs an empty message
        // under "Net" followed by the stack trace.
        if (parts.isEmpty()) {
            tag = cause != null ? first : DEFAULT_TAG;
            message = cause != null ? "" : first;
        } else if (parts.size() == 1) {
            tag = first;
            message = String.valueOf(parts.get(0));
        } else {
            tag = String.valueOf(parts.get(0));
            message = "[" + first + "] " + format(String.valueOf(parts.get(1)), parts.subList(2, parts.size()).toArray());
        }
        if (cause != null) {
            message = message + '\n' + Log.getStackTraceString(cause);
        }
        // A null first argument used as the tag falls back to DEFAULT_TAG.
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, message);
    }

    private static String format(String format, Object[] args) {
        // Without arguments the text is returned untouched, so a literal % in a plain message
        // cannot throw.
        if (args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return format + " " + Arrays.toString(args);
        }
    }
}
