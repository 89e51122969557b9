package app.socket;

/**
 * Shape of one pushed entry. JSON binding fills both fields by name.
 */
public class NameValue {
    public String value;
    public String name;

    public String getValue() {
        return value;
    }


    public String getName() {
        return name;
    }


}
