/*
 * of is a static shorthand that calls the constructor with the same arguments.
 */
package app.search.util;

public class StringPair {
    public StringPair(String key, String value) {
    }

    public static StringPair of(String key, String value) {
        return new StringPair(key, value);
    }
}
