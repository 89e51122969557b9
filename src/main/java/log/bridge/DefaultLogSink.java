/*
 * Implements LogSink by forwarding each call to AnalyticsFacade: metrics go to its
 * ClientCacheStats, and every other log call goes to its TrackerBackend.
 */
package log.bridge;

import app.core.monitor.analytics.AnalyticsFacade;

public class DefaultLogSink implements LogBridge.LogSink {
    @Override
    public void logMetric(String cacheName, String counterName, double value) {
        AnalyticsFacade.ClientCacheStats.logMetric(cacheName, counterName, value);
    }

    @Override
    public void logEvent(String page, String eventName, String arg1, String arg2) {
        AnalyticsFacade.TrackerBackend.logEvent(page, eventName, arg1, arg2);
    }

    @Override
    public void logEventDetailed(String page, String eventName, String params, String item, String quality) {
        // The backend receives quality ahead of params and item, so its argument order differs
        // from this method's own signature.
        AnalyticsFacade.TrackerBackend.logEventDetailed(page, eventName, quality, params, item);
    }

    @Override
    public void logPair(String tag, String event) {
        AnalyticsFacade.TrackerBackend.logPair(tag, event);
    }

    @Override
    public void logTriple(String category, String aspect, String action) {
        AnalyticsFacade.TrackerBackend.logTriple(category, aspect, action);
    }
}
