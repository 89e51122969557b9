/*
 * Sets up routing once at startup from a RouterConfig. Either array may be null, in which case
 * nothing of that kind is added. Entries are registered in array order, which is the order they
 * are later asked in.
 */
package app.router;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import core.platform.service.routing.RouterRegistry;

public class RouterInitializer {

    /**
     * Registers the config's rewriters and lost-route handlers, which RouterPathReplaceService and
     * RouterDegradeService read, then loads the route tables.
     */
    public static void init(Context context, RouterConfig config) {
        RouterRegistry registry = RouterRegistry.getInstance();
        if (config.uriInterceptors != null) {
            for (UriInterceptor interceptor : config.uriInterceptors) {
                registry.addPathReplacer(interceptor);
            }
        }
        if (config.routeInterceptors != null) {
            for (RouteInterceptor interceptor : config.routeInterceptors) {
                registry.addDegradeInterceptor(interceptor);
            }
        }
        // ARouter.init takes an Application, so the application context is cast to one.
        ARouter.init((Application) context.getApplicationContext());
    }
}
