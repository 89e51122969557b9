/*
 * Forwards search result page events, errors and trace tags to EventLogger under one fixed pair of
 * category names.
 */
package app.photosearch.result;

import lib.imagesearch.core.util.EventLogger;

/**
 * 搜索过程的所有事件日志记录
 */
public class SearchLogger {

    public static void logEvent(String type, String msg) {
        EventLogger.logEvent("PhotoSearch", "SearchResultPage", type, msg);
    }

    public static void logError(String type, String msg, String logDetail) {
        String type_error = "PhotoSearch";
        // EventLogger.logError takes the detail string before type and message, so the arguments
        // are reordered here.
        EventLogger.logError(type_error, "SearchResultPage", logDetail, type, msg);
    }

    public static void logTrace(String tag) {
        EventLogger.logTrace("PhotoSearch", "SearchResultPage", tag);
    }

}
