/*
 * Forwards each reporter callback to AnalyticsBridge.sendOriginalHit as one hit with the same
 * first argument 19999 and category "Attribution". The caller's argument map is passed through
 * unchanged. Every callback except onError uses action "ad_event" and a label that names a
 * commerce event. onError puts the error message in the action slot and leaves the label empty. No
 * callback reads the map or the batch entries itself.
 */
package app.analytics3;

import analytics.bridge.AnalyticsBridge;

import app.analytics.event.EventReporter;
import app.analytics.event.MetricEntry;

import java.util.List;
import java.util.Map;

public class AttributionEventTracker implements EventReporter {

    /**
     * Reached through CompositeEventTracker.onStatus with type 1.
     */
    @Override
    public void onStart(Map<String, String> argMap) {
        AnalyticsBridge.sendOriginalHit(19999,
                "Attribution",
                "ad_event",
                "view_content",
                "",
                argMap);
    }

    /**
     * Reached through CompositeEventTracker.onStatus with type 2.
     */
    @Override
    public void onSuccess(Map<String, String> argMap) {
        AnalyticsBridge.sendOriginalHit(19999,
                "Attribution",
                "ad_event",
                "add_to_cart",
                "",
                argMap);
    }

    /**
     * Reached through CompositeEventTracker.onReport when its index list contains 0, which is this
     * tracker's position in the list.
     */
    @Override
    public void onError(String errorMsg, Map<String, String> argMap) {
        AnalyticsBridge.sendOriginalHit(19999,
                "Attribution",
                errorMsg,
                "",
                "",
                argMap);
    }

    /**
     * Reached through CompositeEventTracker.onStatus with type 6.
     */
    @Override
    public void onRetry(Map<String, String> argMap) {
        AnalyticsBridge.sendOriginalHit(19999,
                "Attribution",
                "ad_event",
                "share",
                "",
                argMap);
    }

    /**
     * Reached through CompositeEventTracker.onStatus with type 4.
     */
    @Override
    public void onCancel(Map<String, String> argMap) {
        AnalyticsBridge.sendOriginalHit(19999,
                "Attribution",
                "ad_event",
                "login",
                "",
                argMap);
    }

    /**
     * Reached through CompositeEventTracker.onStatus with type 5.
     */
    @Override
    public void onTimeout(Map<String, String> argMap) {
        AnalyticsBridge.sendOriginalHit(19999,
                "Attribution",
                "ad_event",
                "register",
                "",
                argMap);
    }

    /**
     * Reached through CompositeEventTracker.onStatus with type 7.
     */
    @Override
    public void onFinish(Map<String, String> argMap) {
        AnalyticsBridge.sendOriginalHit(19999,
                "Attribution",
                "ad_event",
                "pay_finish",
                "",
                argMap);
    }

    /**
     * Reached through CompositeEventTracker.onRecords. The entries list is ignored, so a batch of
     * any size, including an empty one, produces exactly one create_order hit.
     */
    @Override
    public void onBatch(List<MetricEntry> entries, Map<String, String> argMap) {
        AnalyticsBridge.sendOriginalHit(19999,
                "Attribution",
                "ad_event",
                "create_order",
                "",
                argMap);
    }

    /**
     * Reached through CompositeEventTracker.onStatus with type 3.
     */
    @Override
    public void onComplete(Map<String, String> argMap) {
        AnalyticsBridge.sendOriginalHit(19999,
                "Attribution",
                "ad_event",
                "add_to_wishlist",
                "",
                argMap);
    }
}
