// Stand-in for the maker's user-tracking SDK: the tracker registry. Hits go to the log only.
package com.ut.mini;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();
    private final UTTracker defaultTracker = new UTTracker("default");
    private final Map<String, UTTracker> trackers = new ConcurrentHashMap<>();

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }

    public UTTracker getTracker(String name) {
        return trackers.computeIfAbsent(name, UTTracker::new);
    }
}
