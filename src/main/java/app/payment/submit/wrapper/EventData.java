/*
 * Event passed through the processor chain: a type, a numeric id that ProcessorManager uses as its
 * registration key, and a mutable parameter map, usually filled through Builder.
 */
package app.payment.submit.wrapper;

import java.util.HashMap;
import java.util.Map;

public class EventData {

    public String eventType;
    public long eventId;

    public Map<String, Object> params = new HashMap<>();

    public long getEventId() {
        return eventId;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * build returns this same instance, so builder calls made after build still change the built
     * event; putParam overwrites an earlier value with the same name.
     */
    public static class Builder {
        public EventData event = new EventData();

        public Builder withEventId(long eventId) {
            event.eventId = eventId;
            return this;
        }

        public Builder withEventType(String eventType) {
            event.eventType = eventType;
            return this;
        }

        public Builder putParam(String name, Object value) {
            event.params.put(name, value);
            return this;
        }

        public EventData build() {
            return event;
        }
    }
}
