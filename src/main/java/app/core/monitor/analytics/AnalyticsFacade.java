/*
 * Every method here ends in an android Log call, directly or through an alias in the same class.
 * Successes, tracking events, counters and stats log at info level, while failures log at warn.
 * Nothing is stored or sent elsewhere, and null arguments appear in the text as "null".
 */
package app.core.monitor.analytics;

import android.util.Log;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

/**
 * The app's monitor points: success/failure of calls (TrackerBackend), counters
 * (ClientCacheStats) and measured stats (StatTracker). Each record is written to the log (tag
 * "AppMonitor"); a stat point's measures and dimensions are registered first.
 */
public class AnalyticsFacade {
    /**
     * This one tag is shared by all the nested classes, so filtering the log by it shows every
     * monitor record.
     */
    private static final String TAG = "AppMonitor";

    /**
     * Only logs the registration and keeps no state, so StatTracker.commit gives the same output
     * whether or not this ran first.
     */
    public static void register(String module, String point, MeasureSet measures, DimensionSet dimensions) {
        Log.i(TAG, "register " + module + "/" + point + " measures " + measures + " dimensions " + dimensions);
    }

    /** Success and failure of monitored calls, and plain tracking events. */
    public static class TrackerBackend {
        public static void commitSuccess(String module, String point) {
            // The line reads as "success module/point", for example "success cart/load".
            Log.i(TAG, "success " + module + "/" + point);
        }

        public static void commitSuccess(String module, String point, String arg) {
            Log.i(TAG, "success " + module + "/" + point + " " + arg);
        }

        /**
         * Alias of the two-argument commitSuccess.
         */
        public static void trackSuccess(String module, String point) {
            commitSuccess(module, point);
        }

        public static void commitFail(String module, String point, String errorCode, String errorMsg) {
            // Warn level separates failures from success lines, for example "failure cart/load 500
            // timeout".
            Log.w(TAG, "failure " + module + "/" + point + " " + errorCode + " " + errorMsg);
        }

        public static void commitFail(String module, String point, String errorCode, String errorMsg, String arg) {
            Log.w(TAG, "failure " + module + "/" + point + " " + errorCode + " " + errorMsg + " " + arg);
        }

        /**
         * Alias of the four-argument commitFail; trackFailure below is another alias.
         */
        public static void commitFailure(String module, String point, String errorCode, String errorMsg) {
            commitFail(module, point, errorCode, errorMsg);
        }

        public static void trackFailure(String module, String point, String errorCode, String errorMsg) {
            commitFail(module, point, errorCode, errorMsg);
        }

        public static void track(String component, String event, String label, String subtype, String repeat) {
            // Joins the five fields with spaces, without the module/point form the commit methods
            // use.
            Log.i(TAG, "track " + component + " " + event + " " + label + " " + subtype + " " + repeat);
        }

        public static void trackSimple(String component, String event, String label) {
            Log.i(TAG, "track " + component + " " + event + " " + label);
        }

        public static void logEvent(String page, String eventName, String arg1, String arg2) {
            Log.i(TAG, "event " + page + " " + eventName + " " + arg1 + " " + arg2);
        }

        public static void logEventDetailed(String page, String eventName, String arg1, String arg2, String arg3) {
            Log.i(TAG, "event " + page + " " + eventName + " " + arg1 + " " + arg2 + " " + arg3);
        }

        /**
         * Same "event" prefix as logEvent; it differs only in how many arguments follow.
         */
        public static void logPair(String page, String eventName) {
            Log.i(TAG, "event " + page + " " + eventName);
        }

        public static void logTriple(String page, String eventName, String arg) {
            Log.i(TAG, "event " + page + " " + eventName + " " + arg);
        }
    }

    /** Counters. */
    public static class ClientCacheStats {
        public static void commit(String module, String point, double value) {
            // The double is printed by string concatenation, so a value of 3 logs as "3.0".
            Log.i(TAG, "count " + module + "/" + point + " " + value);
        }

        public static void commit(String module, String point, String arg, double value) {
            Log.i(TAG, "count " + module + "/" + point + " " + arg + " " + value);
        }

        /**
         * Alias of the four-argument commit; logMetric below is an alias of the three-argument
         * one.
         */
        public static void record(String module, String point, String arg, double value) {
            commit(module, point, arg, value);
        }

        public static void logMetric(String module, String point, double value) {
            commit(module, point, value);
        }
    }

    /** Measured values of a registered stat point. */
    public static class StatTracker {
        public static void commit(String module, String point, DimensionValueSet dimensions, MeasureValueSet measures) {
            // The dimension and measure sets are printed through their toString.
            Log.i(TAG, "stat " + module + "/" + point + " " + dimensions + " " + measures);
        }
    }
}
