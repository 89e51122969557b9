/*
 * Identifies an event by name alone. The timestamp is carried but ignored by equals and hashCode,
 * so keys with the same name match in hash-based collections.
 */
package app.event.model;

public class EventKey {

    // 事件的名称
    public final String name;

    public final long timestamp;

    public EventKey(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    // 仅按名称判断相等
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || EventKey.class != o.getClass()) {
            return false;
        }
        EventKey eventKey = (EventKey) o;
        // A null name never equals another key, even one whose name is also null; only the
        // identity check above matches such a key.
        return name != null && name.equals(eventKey.name);
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String toString() {
        return name;
    }
}
