/*
 * Static relay for log calls: a LogSink installed with setSink receives every logPair, logTriple,
 * logMetric, logEvent and logEventDetailed call, and while no sink is set each call is dropped
 * without error. The sink sits in one static field, so installing a new one replaces the previous
 * one for all callers.
 */
package log.bridge;

public class LogBridge {
    /**
     * Shared by every caller; it is null until setSink runs, and setSink(null) turns logging back
     * off.
     */
    public static LogSink sink;

    /**
     * Parameter names here differ from DefaultLogSink's (page versus tag or category), but
     * arguments are passed by position, so only the order matters.
     */
    public interface LogSink {

        void logMetric(String cacheName, String counterName, double value);

        void logEvent(String page, String eventName, String arg1, String arg2);

        void logEventDetailed(String page, String eventName,
                              String params,
                              String item,
                              String quality);

        void logPair(String page, String eventName);

        void logTriple(String page, String eventName, String arg);

    }


    public static void setSink(LogSink sink) {
        LogBridge.sink = sink;
    }

    public static void logPair(String page, String eventName) {
        if (sink != null) {
            sink.logPair(page, eventName);
        }
    }

    public static void logTriple(String page, String eventName, String arg) {
        if (sink != null) {
            sink.logTriple(page, eventName, arg);
        }
    }

    public static void logMetric(String cacheName, String counterName, double value) {
        if (sink != null) {
            sink.logMetric(cacheName, counterName, value);
        }
    }

    public static void logEvent(String page, String eventName,
                                String arg1,
                                String arg2) {
        if (sink != null) {
            sink.logEvent(page, eventName, arg1, arg2);
        }
    }

    public static void logEventDetailed(String page, String eventName,
                                        String params,
                                        String item,
                                        String quality) {
        if (sink != null) {
            sink.logEventDetailed(page, eventName, params, item, quality);
        }
    }


}
