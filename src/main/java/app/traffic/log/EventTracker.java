/*
 * Singleton event dispatcher. The static track method looks up the instance and forwards the event
 * name and params to a custom EventSink if setSink installed one. Otherwise it forwards them to a
 * default sink that drops every event.
 */
package app.traffic.log;

import java.util.Map;

public class EventTracker {

    public static volatile EventTracker instance;

    public EventSink customSink;

    /**
     * The body is empty, so events are discarded until a custom sink is set.
     */
    public EventSink defaultSink = (eventName, params) -> {
    };

    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Passing null brings back the no-op default.
     */
    public void setSink(EventSink sink) {
        this.customSink = sink;
    }

    public EventSink getSink() {
        if (customSink != null) {
            return customSink;
        }
        return defaultSink;
    }

    public static void track(String eventName, Map<String, String> params) {

        EventSink sink = EventTracker.getInstance().getSink();

        if (sink != null) {
            sink.send(eventName, params);
        }
    }
}
