/*
 * Holds a string map in a public field, keeping the passed reference.
 */
package app.search.result;

import java.util.Map;

public class StringMapHolder {
    public Map<String, String> params;

    public StringMapHolder(Map<String, String> p) {
        this.params = p;
    }
}
