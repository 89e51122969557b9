/*
 * Holds one shared instance with two lists, path replacers and degrade interceptors, that callers
 * add to and read in registration order.
 */
package core.platform.service.routing;

import app.router.RouteInterceptor;
import app.router.UriInterceptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide lists of the path rewriters and lost-route handlers, in registration order.
 */
public class RouterRegistry {

    public static final RouterRegistry instance = new RouterRegistry();

    /**
     * Copy-on-write lets readers iterate while another thread registers, at the cost of one copy
     * per add. The getters return these live lists, so changes made through them are seen by every
     * caller.
     */
    public final List<UriInterceptor> pathReplacers = new CopyOnWriteArrayList<>();

    public final List<RouteInterceptor> degradeInterceptors = new CopyOnWriteArrayList<>();

    public static RouterRegistry getInstance() {
        return instance;
    }

    public void addPathReplacer(UriInterceptor interceptor) {
        pathReplacers.add(interceptor);
    }

    public void addDegradeInterceptor(RouteInterceptor interceptor) {
        degradeInterceptors.add(interceptor);
    }

    public List<UriInterceptor> getPathReplacers() {
        return pathReplacers;
    }

    public List<RouteInterceptor> getDegradeInterceptors() {
        return degradeInterceptors;
    }
}
