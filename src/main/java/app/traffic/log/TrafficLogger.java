/*
 * Routes this module's log calls to a replaceable LogDelegate. The static debug, info and error
 * methods fetch the lazily created singleton. They forward to a custom delegate when setLogger has
 * set one, and otherwise to a default that writes through app Logger.
 */
package app.traffic.log;

import app.log.Logger;

public class TrafficLogger {

    public static volatile TrafficLogger instance;

    /**
     * Null until setLogger is called; setting it back to null brings back defaultLogger.
     */
    public LogDelegate customLogger;

    public LogDelegate defaultLogger = new LogDelegate() {
        @Override
        public void debug(String tag, String log, Object... extra) {
            Logger.debug(tag, log, extra);
        }

        @Override
        public void info(String tag, String log, Object... extra) {
            Logger.info(tag, log, extra);
        }

        @Override
        public void error(String tag, Throwable throwable, Object... extra) {
            // The default delegate passes the full stack trace as text rather than the Throwable
            // itself.
            Logger.error(tag, android.util.Log.getStackTraceString(throwable), extra);
        }
    };

    /**
     * Double-checked locking on the volatile field, so concurrent first calls still create a
     * single instance.
     */
    public static TrafficLogger getInstance() {
        if (instance == null) {
            synchronized (TrafficLogger.class) {
                if (instance == null) {
                    instance = new TrafficLogger();
                }
            }
        }
        return instance;
    }

    public void setLogger(LogDelegate logger) {
        this.customLogger = logger;
    }

    public LogDelegate getLogger() {
        if (customLogger != null) {
            return customLogger;
        }
        return defaultLogger;
    }

    public static void debug(String tag, String log, Object... extra) {
        LogDelegate logger = TrafficLogger.getInstance().getLogger();
        // defaultLogger is public and not final, so getLogger can return null if it was
        // reassigned; this check and the matching ones below skip logging in that case.
        if (logger != null) {
            logger.debug(tag, log, extra);
        }
    }

    public static void info(String tag, String log, Object... extra) {
        LogDelegate logger = TrafficLogger.getInstance().getLogger();
        if (logger != null) {
            logger.info(tag, log, extra);
        }
    }

    public static void error(String tag, Throwable throwable, Object... extra) {
        LogDelegate logger = TrafficLogger.getInstance().getLogger();
        if (logger != null) {
            logger.error(tag, throwable, extra);
        }
    }
}
