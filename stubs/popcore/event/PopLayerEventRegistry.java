// Stand-in for the popup-layer SDK core's monitor registry (popcore.event): the SDK commits each
// monitor point (a name, its dimensions, its measures) to the monitors the app registered.
package popcore.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PopLayerEventRegistry {
    private static final PopLayerEventRegistry INSTANCE = new PopLayerEventRegistry();

    private final List<Monitor> monitors = new CopyOnWriteArrayList<>();

    public interface Monitor {
        void onCommit(String point, Map<String, String> dimensions, Map<String, Double> measures);
    }

    public static PopLayerEventRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Monitor monitor) {
        if (monitor != null) {
            monitors.add(monitor);
        }
    }

    public void commit(String point, Map<String, String> dimensions, Map<String, Double> measures) {
        for (Monitor monitor : monitors) {
            monitor.onCommit(point, dimensions, measures);
        }
    }
}
