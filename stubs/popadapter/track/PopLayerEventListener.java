// Stand-in for the popup-layer adapter's user-track listener (popadapter.track): each popup event
// the SDK dispatches is sent to the tracking SDK as a custom hit named by its category, with the
// layer's uuid and the event's args as properties.
package popadapter.track;

import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Map;

import popcore.event.PopLayerEventDispatcher;

public class PopLayerEventListener implements PopLayerEventDispatcher.Listener {

    @Override
    public void onEvent(String category, String uuid, BaseConfigItem configItem, Map<String, String> args) {
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(category);
        builder.setProperty("uuid", uuid == null ? "" : uuid);
        if (args != null) {
            builder.setProperties(args);
        }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
