/*
 * Plain data holder for a named message with separate maps of properties, headers and attributes.
 * All fields are public and unchecked, so any of them may be null.
 */
package app.event.model;

import java.util.Map;

public class Envelope {

    public String name;
    public Map<String, Object> properties;
    public Map<String, Object> headers;
    public Map<String, Object> attributes;

    public Map<String, Object> getHeaders() {
        return headers;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        return name;
    }
}
