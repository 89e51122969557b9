/*
 * Times hybrid page loads per session. createSession stores a fresh PerfTrackerImpl under a random
 * UUID, and the on* methods forward events for that id, ignoring empty or unknown ids. A recorder
 * expects recordLaunchTime, then recordPageType, then one of three finishing calls, which stops
 * loadTime, sets the ucCore and weexDegrade dimensions and commits. The constructor registers the
 * viewPerf/hybrid measure set those records report into.
 */
package app.hybrid.route;

import android.text.TextUtils;
import android.util.LruCache;

import app.monitor.MeasureRecord;
import app.monitor.Performance;
import app.monitor.TimingRecord;

import webview.core.UcCore;

import java.util.UUID;

public final class PerfTracker {
    /**
     * The holder defers creating the shared tracker until getInstance first loads this class.
     */
    public static class PerfTrackerHolder {
        public static PerfTracker instance = new PerfTracker();

        public static PerfTracker getInstance() {
            return instance;
        }
    }

    public static PerfTracker getInstance() {
        return PerfTrackerHolder.getInstance();
    }

    /**
     * Keeps at most five sessions: a sixth evicts the least recently used one, and later events
     * for an evicted id are dropped.
     */
    public LruCache<String, PerfRecorder> trackers = new LruCache<>(5);

    /**
     * For the shared instance this runs before any session exists, declaring the dimensions and
     * measures that recorders fill.
     */
    public PerfTracker() {
        final MeasureRecord measureRecord = Performance.createMeasureRecord("viewPerf", "hybrid");
        measureRecord.addDimension("containerPageType");
        measureRecord.addDimension("ucCore");
        measureRecord.addDimension("weexDegrade");

        measureRecord.addMeasure("launchTime");
        measureRecord.addMeasure("loadTime");
        measureRecord.commit();
    }

    public String createSession() {
        final String sessionId = UUID.randomUUID().toString();
        final PerfRecorder tracker = new PerfTrackerImpl();
        trackers.put(sessionId, tracker);
        return sessionId;
    }

    public void onLoadFinished(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        // A missing entry, after eviction or removeSession, turns the event into a no-op; the
        // other on* methods follow the same rule.
        PerfRecorder perfRecorder = trackers.get(sessionId);
        if (perfRecorder != null) {
            perfRecorder.recordLoadFinished();
        }
    }

    public void onLoadStarted(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        PerfRecorder perfRecorder = trackers.get(sessionId);
        if (perfRecorder != null) {
            perfRecorder.recordLaunchTime();
        }
    }

    public void onPageType(String sessionId, final String pageType) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        PerfRecorder perfRecorder = trackers.get(sessionId);
        if (perfRecorder != null) {
            perfRecorder.recordPageType(pageType);
        }
    }

    public void onWeexDegrade(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        PerfRecorder perfRecorder = trackers.get(sessionId);
        if (perfRecorder != null) {
            perfRecorder.recordWeexDegraded();
        }
    }

    public void onUcCoreDone(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        PerfRecorder perfRecorder = trackers.get(sessionId);
        if (perfRecorder != null) {
            perfRecorder.recordUcCoreDone();
        }
    }

    /**
     * Nothing here removes a session after it commits, so entries stay until this call or LRU
     * eviction.
     */
    public void removeSession(String sessionId) {
        if (!TextUtils.isEmpty(sessionId)) {
            trackers.remove(sessionId);
        }
    }


    public static class PerfTrackerImpl implements PerfRecorder {

        /**
         * Each recorder owns its timing record, so concurrent sessions are timed independently.
         */
        public TimingRecord reporter = Performance.createTimingRecord("viewPerf", "hybrid");

        @Override
        public void recordLaunchTime() {
            getReporter().start("launchTime");
        }

        @Override
        public void recordLoadFinished() {

            // The three finishing methods differ only in weexDegrade: none here, false in
            // recordUcCoreDone, true in recordWeexDegraded; each reads the UcCore state at that
            // moment.
            TimingRecord timingRecord = getReporter();
            timingRecord.stop("loadTime");

            timingRecord.setDimensionValue("ucCore",
                    String.valueOf(UcCore.getInstance().getState()));
            timingRecord.setDimensionValue("weexDegrade",
                    "none");
            timingRecord.commit();

        }


        /**
         * Ends launchTime and starts loadTime, so it must come after recordLaunchTime and before
         * any finishing call.
         */
        @Override
        public void recordPageType(final String pageType) {

            TimingRecord timingRecord = getReporter();
            timingRecord.setDimensionValue("containerPageType", pageType);
            timingRecord.stop("launchTime");
            timingRecord.start("loadTime");


        }

        @Override
        public void recordUcCoreDone() {
            TimingRecord timingRecord = getReporter();
            timingRecord.stop("loadTime");

            timingRecord.setDimensionValue("ucCore",
                    String.valueOf(UcCore.getInstance().getState()));
            timingRecord.setDimensionValue("weexDegrade",
                    "false");
            timingRecord.commit();
        }

        @Override
        public void recordWeexDegraded() {
            TimingRecord timingRecord = getReporter();
            timingRecord.stop("loadTime");

            timingRecord.setDimensionValue("ucCore",
                    String.valueOf(UcCore.getInstance().getState()));
            timingRecord.setDimensionValue("weexDegrade",
                    "true");
            timingRecord.commit();

        }

        public TimingRecord getReporter() {
            return reporter;
        }
    }

}
