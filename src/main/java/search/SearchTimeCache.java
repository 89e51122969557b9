package search;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/** When each open search page started (ms), kept until its page binds and records it. */
public class SearchTimeCache {

    private static final Map<Activity, Long> START_TIMES = new WeakHashMap<>();

    public static Map<Activity, Long> getStartTimes() {
        return START_TIMES;
    }
}
