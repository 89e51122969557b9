/*
 * Fans monitor callbacks out to four event reporters held in one list, turning each numeric status
 * code into the matching reporter call. Status and batch notifications go to every reporter in
 * list order. Error reports go only to the reporters picked by index. Because of that, the order
 * set in the constructor is part of the contract for the indices that onReport receives.
 */
package app.analytics3;

import app.analytics.event.EventReporter;
import app.analytics.event.MetricEntry;
import app.analytics.event.MonitorListener;
import deeplink.BranchEventTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompositeEventTracker implements MonitorListener {

    /**
     * Public and mutable. Adding, removing or reordering entries changes which reporter each
     * onReport index selects.
     */
    public final List<EventReporter> trackers = new ArrayList<>(2);

    /**
     * Fixed order: 0 AttributionEventTracker, 1 FacebookEventTracker, 2 FirebaseEventTracker, 3
     * BranchEventTracker.
     */
    public CompositeEventTracker() {
        trackers.add(new AttributionEventTracker());
        trackers.add(new FacebookEventTracker());
        trackers.add(new FirebaseEventTracker());
        trackers.add(new BranchEventTracker());
    }

    @Override
    public void onStatus(int type, Map<String, String> argMap) {
        // Codes 1 to 7 map to onStart, onSuccess, onComplete, onCancel, onTimeout, onRetry and
        // onFinish, so code 3 goes to onComplete, not onCancel. Any other code is ignored. An
        // exception from one reporter stops delivery to the reporters after it.
        switch (type) {
            case 1:
                for (EventReporter reporter : trackers) {
                    reporter.onStart(argMap);
                }
                break;
            case 2:
                for (EventReporter reporter : trackers) {
                    reporter.onSuccess(argMap);
                }
                break;
            case 3:
                for (EventReporter reporter : trackers) {
                    reporter.onComplete(argMap);
                }
                break;
            case 4:
                for (EventReporter reporter : trackers) {
                    reporter.onCancel(argMap);
                }
                break;
            case 5:
                for (EventReporter reporter : trackers) {
                    reporter.onTimeout(argMap);
                }
                break;
            case 6:
                for (EventReporter reporter : trackers) {
                    reporter.onRetry(argMap);
                }
                break;
            case 7:
                for (EventReporter reporter : trackers) {
                    reporter.onFinish(argMap);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecords(List<MetricEntry> records, Map<String, String> argMap) {
        // Every reporter receives the same list and map references, so a reporter that changes
        // them affects the reporters after it.
        for (EventReporter reporter : trackers) {
            reporter.onBatch(records, argMap);
        }
    }

    @Override
    public void onReport(String errorMsg, List<Integer> errorTypeList, Map<String, String> argMap) {
        // A null or empty list reports nothing. For example, [1, 2] calls onError on
        // FacebookEventTracker and FirebaseEventTracker, and [2, 2] reports twice to
        // FirebaseEventTracker. An index outside 0 to 3 throws IndexOutOfBoundsException from
        // trackers.get.
        if (errorTypeList != null && !errorTypeList.isEmpty()) {
            // each entry is an index into trackers
            for (int errorType : errorTypeList) {
                EventReporter reporter = trackers.get(errorType);
                reporter.onError(errorMsg, argMap);
            }
        }
    }
}
