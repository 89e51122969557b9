package app.datamodel.core.event;

import com.taobao.android.ultron.common.model.IDMEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps a copy of a component's event map, so that a failed change can put the events back as
 * they were. One copy per map object, whatever its content; saving again replaces it.
 */
public class EventMapSnapshot {

    private static final Map<Map<String, List<IDMEvent>>, Map<String, List<IDMEvent>>> SNAPSHOTS =
            new IdentityHashMap<>();

    public static synchronized void save(Map<String, List<IDMEvent>> eventMap) {
        SNAPSHOTS.put(eventMap, copy(eventMap));
    }

    /**
     * Puts the saved entries back into the same map; a map never saved is left as it is.
     */
    public static synchronized void restore(Map<String, List<IDMEvent>> eventMap) {
        Map<String, List<IDMEvent>> saved = SNAPSHOTS.remove(eventMap);
        if (saved == null) {
            return;
        }
        eventMap.clear();
        eventMap.putAll(saved);
    }

    private static Map<String, List<IDMEvent>> copy(Map<String, List<IDMEvent>> eventMap) {
        Map<String, List<IDMEvent>> copy = new HashMap<>();
        for (Map.Entry<String, List<IDMEvent>> entry : eventMap.entrySet()) {
            copy.put(entry.getKey(), entry.getValue() == null ? null : new ArrayList<>(entry.getValue()));
        }
        return copy;
    }
}
