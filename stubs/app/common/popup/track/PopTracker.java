// Stand-in for the popup-layer SDK's popup tracker (app.common.popup.track): an action a popup's page
// reports (display, close, navToUrl...) goes to the tracking SDK stand-in as a custom hit on the popup's
// page, with the action's and the layer's parameters.
package app.common.popup.track;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

public final class PopTracker {
    private PopTracker() {
    }

    public static void track(PopRequest request, String action, Map<String, String> params,
                             Map<String, String> trackParams, String uuid) {
        Map<String, String> properties = new HashMap<>();
        if (trackParams != null) {
            properties.putAll(trackParams);
        }
        if (params != null) {
            properties.putAll(params);
        }
        properties.put("uuid", uuid);
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("PopLayer_" + action);
        builder.setEventPage(request == null ? "" : request.getUri());
        builder.setProperties(properties);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
