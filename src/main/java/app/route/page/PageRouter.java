/*
 * Supplies PageMatcher to the RouteMatcher base and wraps each PageParams passed to createRoute in
 * a new PageRouteHandler.
 */
package app.route.page;

import app.router.Route2;
import app.router.RouteMatcher;

public class PageRouter extends RouteMatcher<PageRouteHandler.PageParams> {

    public PageRouter() {
        super(new PageMatcher());
    }

    @Override
    public Route2 createRoute(PageRouteHandler.PageParams pageParams) {
        return new PageRouteHandler(pageParams);
    }
}
