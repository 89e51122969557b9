/*
 * Wraps the single FilterPathMatcher and turns its target into a FilterRoute.
 */
package app.router.filter;

import app.router.Route2;
import app.router.RouteMatcher;

public class FilterRouteMatcher extends RouteMatcher<FilterRoute.FilterTarget> {

    public FilterRouteMatcher() {
        super(new FilterPathMatcher());
    }

    @Override
    public Route2 createRoute(FilterRoute.FilterTarget target) {
        return new FilterRoute(target);
    }

}
