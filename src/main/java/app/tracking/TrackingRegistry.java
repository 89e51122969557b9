/*
 * Keeps the tracker and monitor config set for each search core; both maps are only touched under
 * the class lock.
 */
package app.tracking;

import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.track.BaseTracker;
import com.taobao.android.searchbaseframe.track.MonitorConfig;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The page tracker and the performance-record settings of each search framework core.
 */
public class TrackingRegistry {

    /**
     * Weak keys let a core and its entries be collected once nothing else holds the core; setting
     * again for the same core replaces the old value.
     */
    private static final Map<CoreContext, BaseTracker> trackers = new WeakHashMap<>();
    private static final Map<CoreContext, MonitorConfig> monitorConfigs = new WeakHashMap<>();

    public static synchronized void setTracker(CoreContext core, BaseTracker tracker) {
        trackers.put(core, tracker);
    }

    public static synchronized void setMonitorConfig(CoreContext core, MonitorConfig config) {
        monitorConfigs.put(core, config);
    }
}
