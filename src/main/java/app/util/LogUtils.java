package app.util;

import app.log.Logger;

/**
 * The popup layer's log lines, written through the app's log under the tag "PopLayer". Messages
 * are format strings ("%s") with their arguments; a Throwable is logged with its stack trace.
 */
public class LogUtils {
    private static final String TAG = "PopLayer";

    public static void d(String format, Object... args) {
        Logger.debug(TAG, format, args);
    }

    public static void debug(String format, Object... args) {
        Logger.debug(TAG, format, args);
    }

    /**
     * A line of one module ("weexJSBridge", "triggerEvent"...) about the layer with the given uuid.
     */
    public static void info(String module, String uuid, String format, Object... args) {
        Logger.info(TAG, module + "[" + uuid + "]: " + format, args);
    }

    public static void error(String message, Throwable t) {
        Logger.error(TAG, message, t);
    }

    public static void logError(String message, Throwable t) {
        Logger.error(TAG, message, t);
    }
}
