/*
 * Routes boot log output to the app Logger by Android priority: DEBUG, INFO, WARN and ERROR map to
 * the same level, and VERBOSE, ASSERT or any other value falls back to debug.
 */
package app.init;

import app.log.Logger;
import app.startup2.BootLog;

public class LogAdapter implements BootLog.LogPrinter {
    @Override
    public void print(int priority, String tag, String message, String throwString) {
        switch (priority) {
            case android.util.Log.DEBUG:
                Logger.debug(tag, message, throwString);
                break;
            case android.util.Log.INFO:
                Logger.info(tag, message, throwString);
                break;
            case android.util.Log.WARN:
                Logger.warn(tag, message, throwString);
                break;
            case android.util.Log.ERROR:
                Logger.error(tag, message, throwString);
                break;
            default:
                Logger.debug(tag, message, throwString);
        }
    }
}
