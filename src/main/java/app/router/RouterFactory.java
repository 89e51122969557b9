/*
 * Builds a Router whose matchers are registered in a fixed priority order: search, item, page,
 * catalog, filter, then query. Because Router returns the first hit, matchers registered later
 * only see URIs that the earlier ones declined.
 */
package app.router;

import app.router.catalog.CatalogRouteMatcher;
import app.route.search.SearchRouter;
import app.router.filter.FilterRouteMatcher;
import app.router.item.ItemRouteMatcher;
import app.route.page.PageRouter;
import app.router.query.QueryRouteMatcher;

public class RouterFactory {
    public Router createRouter() {
        Router router = new Router();
        router.addMatcher(new SearchRouter());
        router.addMatcher(new ItemRouteMatcher());
        router.addMatcher(new PageRouter());
        router.addMatcher(new CatalogRouteMatcher());

        // The filter and query matchers come last; their patterns, "/.*" and "/.+", are the widest
        // shown here.
        router.addMatcher(new FilterRouteMatcher());
        router.addMatcher(new QueryRouteMatcher());

        return router;
    }
}
