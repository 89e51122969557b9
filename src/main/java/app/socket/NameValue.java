package app.socket;

/**
 * One name/value pair of a workbench message, as WebSocketDataClient reads it from the JSON array.
 */
public class NameValue {
    private String name;
    private Object value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
