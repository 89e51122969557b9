/*
 * Gives RouteMatcher both SearchMatcher and CatalogMatcher, and wraps the SearchParams2 that
 * either produces into a SearchRouteHandler.
 */
package app.route.search;

import app.router.Route2;
import app.router.RouteMatcher;

public class SearchRouter extends RouteMatcher<SearchRouteHandler.SearchParams2> {

    public SearchRouter() {
        super(new SearchMatcher(), new CatalogMatcher());
    }

    @Override
    public Route2 createRoute(SearchRouteHandler.SearchParams2 params2) {
        return new SearchRouteHandler(params2);
    }
}
