/*
 * An event with a fixed name and timestamp, plus a properties map that the first constructor sets
 * and the second leaves null.
 */
package app.event.model;

import java.util.Map;

public class Event2 {

    // 事件名称
    public final String name;

    // 事件时间
    public final long timestamp;

    // 事件携带的属性
    public Map<String, Object> properties;

    public Event2(String name, Map<String, Object> properties) {
        // Chains so that the timestamp is the wall-clock milliseconds at construction; properties
        // is assigned afterwards because the chained constructor does not set it.
        this(name, System.currentTimeMillis());
        this.properties = properties;
    }

    public Event2(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "Event{" +
                "name='" + name + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
