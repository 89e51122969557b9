// Stand-in for the popup-layer adapter's request cache (popadapter): which popups were shown on
// which open page, so that a page shows each popup once while it is open. init() starts it empty.
package popadapter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class PopLayerCacheManager {
    private static final PopLayerCacheManager INSTANCE = new PopLayerCacheManager();

    private final Map<Activity, List<String>> shown = new WeakHashMap<>();

    public static PopLayerCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        shown.clear();
    }

    public synchronized boolean isShown(Activity page, String uuid) {
        List<String> done = shown.get(page);
        return done != null && done.contains(uuid);
    }

    public synchronized void markShown(Activity page, String uuid) {
        List<String> done = shown.get(page);
        if (done == null) {
            done = new ArrayList<>();
            shown.put(page, done);
        }
        done.add(uuid);
    }

    public synchronized void forget(Activity page) {
        shown.remove(page);
    }
}
