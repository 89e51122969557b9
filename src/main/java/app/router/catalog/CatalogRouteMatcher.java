/*
 * Resolves catalog routes by trying the "/s/" search path matcher before the "/catalog/" matcher,
 * then wraps the first target in a CatalogRoute.
 */
package app.router.catalog;

import app.router.Route2;
import app.router.RouteMatcher;

public class CatalogRouteMatcher extends RouteMatcher<CatalogRoute.CatalogTarget> {

    public CatalogRouteMatcher() {
        super(new SearchPathMatcher(), new CatalogPathMatcher());
    }

    @Override
    public Route2 createRoute(CatalogRoute.CatalogTarget target) {
        return new CatalogRoute(target);
    }

}
