/*
 * Route for catalog searches; its target keeps the query string as its one field and hands the app
 * id to the base constructor.
 */
package app.router.catalog;

import app.router.Route2;

public class CatalogRoute extends Route2<CatalogRoute.CatalogTarget> {

    public CatalogRoute(CatalogTarget target) {
        super(target);
    }

    public static class CatalogTarget extends RouteTarget {
        public final String query;
        public CatalogTarget(String appId, String query, String url) {
            super(appId);
            this.query = query;
        }

        public String getQuery() {
            return query;
        }
    }
}
