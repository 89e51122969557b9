/*
 * One key/value pair, shown as a description row by addDescRows.
 */
package chat.flow.tpcard;

public class TpcDescItem {
    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
