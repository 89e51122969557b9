/*
 * Stateless class; newInstance returns a new instance on every call.
 */
package app.search.util;

public class EmptyBuilder {

    public static EmptyBuilder newInstance() {
        return new EmptyBuilder();
    }
}
