package app.reporting.tracking;

import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one custom tracking event (page, event id, three arguments) through the default tracker;
 * the extra "key=value" entries become the event's properties.
 */
public class TrackingReporter {

    public static void track(String page, int eventId, String arg1, String arg2, String arg3, String... args) {
        Map<String, String> properties = new HashMap<>();
        if (args != null) {
            for (String arg : args) {
                if (arg == null) {
                    continue;
                }
                int split = arg.indexOf('=');
                if (split > 0) {
                    properties.put(arg.substring(0, split), arg.substring(split + 1));
                } else {
                    properties.put(arg, "");
                }
            }
        }
        UTAnalytics.getInstance().getDefaultTracker().send(
                new UTOriginalCustomHitBuilder(page, eventId, arg1, arg2, arg3, properties).build());
    }
}
