/*
 * Stateless class; newInstance returns a new instance on every call.
 */
package app.search.util;

public class EmptyFactory {

    public static EmptyFactory newInstance() {
        return new EmptyFactory();
    }
}
