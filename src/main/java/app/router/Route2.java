/*
 * Base class for a resolved route: each subclass wraps one target, set once in the constructor and
 * exposed both as a final field and through a getter.
 */
package app.router;

public abstract class Route2<T extends Route2.RouteTarget> {

    public static class RouteTarget {
        public RouteTarget(String appId) {
        }
    }

    public final T target;

    public Route2(T target) {
        this.target = target;
    }

    public T getTarget() {
        return target;
    }
}
