/*
 * Lazily builds one shared Logger, enabled but neither verbose nor persistent, and returns it from
 * getLogger.
 */
package app.list.padding;

import support.logging.core.Logger;
import support.logging.core.LoggerBuilder;

public class LoggerHolder {

    public static volatile Logger logger;

    public static Logger getLogger() {
        if (logger == null) {
            synchronized (LoggerHolder.class) {
                // The second check inside the lock, together with the volatile field, lets only
                // the first of several racing threads build the logger.
                if (logger == null) {
                    LoggerBuilder builder = Logger.builder();
                    builder.setEnabled(true);
                    builder.setVerbose(false);
                    builder.setPersistent(false);
                    logger = builder.build();
                }
            }
        }
        return logger;
    }
}
