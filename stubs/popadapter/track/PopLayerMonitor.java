// Stand-in for the popup-layer adapter's monitor (popadapter.track): the monitor points the SDK
// commits are written to the popup log.
package popadapter.track;

import java.util.Map;

import app.util.LogUtils;
import popcore.event.PopLayerEventRegistry;

public class PopLayerMonitor implements PopLayerEventRegistry.Monitor {

    @Override
    public void onCommit(String point, Map<String, String> dimensions, Map<String, Double> measures) {
        LogUtils.d("monitor %s dimensions=%s measures=%s", point, dimensions, measures);
    }
}
