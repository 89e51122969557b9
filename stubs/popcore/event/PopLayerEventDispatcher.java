// Stand-in for the popup-layer SDK core's user-track dispatcher (popcore.event): the SDK hands each
// popup event (a category such as "triggerEvent", the layer's uuid, its config item, the event's
// args) to the listeners the app added.
package popcore.event;

import com.alibaba.poplayer.trigger.BaseConfigItem;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PopLayerEventDispatcher {
    private static final PopLayerEventDispatcher INSTANCE = new PopLayerEventDispatcher();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onEvent(String category, String uuid, BaseConfigItem configItem, Map<String, String> args);
    }

    public static PopLayerEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void dispatch(String category, String uuid, BaseConfigItem configItem, Map<String, String> args) {
        for (Listener listener : listeners) {
            listener.onEvent(category, uuid, configItem, args);
        }
    }
}
