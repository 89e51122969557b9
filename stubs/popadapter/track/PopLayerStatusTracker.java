// Stand-in for the popup-layer adapter's status tracker (popadapter.track): the tracking info of
// a layer that is shown, and the uuid of one that went away, written to the popup log.
package popadapter.track;

import app.util.LogUtils;

public class PopLayerStatusTracker {
    private static final PopLayerStatusTracker INSTANCE = new PopLayerStatusTracker();

    public static PopLayerStatusTracker getInstance() {
        return INSTANCE;
    }

    public void update(boolean finished, String trackInfo) {
        LogUtils.d("status finished=%s trackInfo=%s", finished, trackInfo);
    }

    public void remove(String uuid) {
        LogUtils.d("status removed %s", uuid);
    }
}
