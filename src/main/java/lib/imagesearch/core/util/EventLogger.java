/*
 * Writes the image-search tracking calls to the Android log at info level instead of sending them
 * anywhere: each public method names a kind and hands its arguments to out, which joins them into
 * one line. Calls have no other effect, so any page may make them in any order. Several methods
 * share a kind, such as click, record, stat, register and pageProperties, so their lines differ
 * only in the parts that follow the kind.
 */
package lib.imagesearch.core.util;

import android.app.Activity;
import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * Tracking of the image-search pages: every event, click, page view and statistic is written to
 * the log under the tag "ImageSearchTrack".
 */
public class EventLogger {

    private static final String TAG = "ImageSearchTrack";

    /**
     * Builds kind followed by each part after one space; append uses String.valueOf, so a null
     * part prints as null and lists and maps print their toString, e.g. out("event", "home", null)
     * logs "event home null".
     */
    private static void out(String kind, Object... parts) {
        StringBuilder sb = new StringBuilder(kind);
        for (Object part : parts) {
            sb.append(' ').append(part);
        }
        Log.i(TAG, sb.toString());
    }

    /**
     * The one-argument form logs just the event, with no page before it.
     */
    public static void logEvent(String event) {
        out("event", event);
    }

    public static void logEvent(String page, String event) {
        out("event", page, event);
    }

    public static void logEvent(String page, String event, String args) {
        out("event", page, event, args);
    }

    public static void logEvent(String page, String event, String type, String msg) {
        out("event", page, event, type, msg);
    }

    public static void logFlag(String flag) {
        out("flag", flag);
    }

    public static void logClick(String name) {
        out("click", name);
    }

    public static void logTrace(String page, String event, String tag) {
        out("trace", page, event, tag);
    }

    /**
     * Logs type before page, unlike the event methods, whose lines start with the page.
     */
    public static void logError(String type, String page, String detail, String code, String msg) {
        out("error", type, page, detail, code, msg);
    }

    /**
     * Shares the kind record with recordWithArgs, whose lines add a module first.
     */
    public static void record(String name, String value) {
        out("record", name, value);
    }

    public static void recordWithArgs(String module, String name, String args) {
        out("record", module, name, args);
    }

    public static void track(String page, String event, String args) {
        out("track", page, event, args);
    }

    public static void trackClick(String page, String name) {
        out("click", page, name);
    }

    public static void trackClick(String page, String name, String args) {
        out("click", page, name, args);
    }

    public static void trackCustom(String name) {
        out("custom", name);
    }

    public static void trackSuccess(String page, String spm, String name) {
        out("success", page, spm, name);
    }

    public static void trackFail(String page, String spm, String param, String event, String label) {
        out("fail", page, spm, param, event, label);
    }

    public static void commitEvent(String page, String pageName, String name, String event, String args) {
        out("commit", page, pageName, name, event, args);
    }

    public static void registerStat(String page, String spm, List<String> measures, List<String> dimensions) {
        out("register", page, spm, measures, dimensions);
    }

    public static void registerStats(String module, String point, List<String> dimensions, List<String> measures) {
        out("register", module, point, dimensions, measures);
    }

    /**
     * values and dimensions print as whole maps, so the order of their entries follows the maps'
     * own iteration.
     */
    public static void trackStat(String page, String spm, Map<String, Double> values, Map<String, String> dimensions) {
        out("stat", page, spm, values, dimensions);
    }

    public static void commitStats(String module, String point, Map<String, Double> values, Map<String, String> dimensions) {
        out("stat", module, point, values, dimensions);
    }

    /** Names the page's tracking page (page: the page as tracked so far). */
    public static void setPageName(String page, String name) {
        out("pageName", page, name);
    }

    public static void sendPageProperties(String page, Map<String, Object> properties) {
        out("pageProperties", page, properties);
    }

    /**
     * activity must not be null, as its class's simple name is read to stand in for the page in
     * the line.
     */
    public static void pageAppear(Activity activity, String page) {
        out("pageAppear", activity.getClass().getSimpleName(), page);
    }

    /**
     * properties may be null; it then prints as null.
     */
    public static void pageDisappear(Activity activity, String page, Map<String, String> properties) {
        out("pageDisappear", activity.getClass().getSimpleName(), page, properties);
    }

    public static void updatePageProperties(Activity activity, Map<String, String> properties) {
        out("pageProperties", activity.getClass().getSimpleName(), properties);
    }
}
