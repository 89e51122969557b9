package app.router;

/**
 * What the "router" startup task hands to RouterInitializer: the path rewriters and the handlers
 * of lost routes, each asked in array order.
 */
public class RouterConfig {

    public UriInterceptor[] uriInterceptors;

    public RouteInterceptor[] routeInterceptors;
}
