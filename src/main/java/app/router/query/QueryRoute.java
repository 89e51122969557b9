/*
 * Route for a free-text query; its target keeps the query string and hands the app id to the base
 * constructor.
 */
package app.router.query;

import app.router.Route2;

public class QueryRoute extends Route2<QueryRoute.QueryTarget> {

     public QueryRoute(QueryTarget target) {
        super(target);
    }

    public static class QueryTarget extends RouteTarget {
        public final String query;
        public QueryTarget(String appId, String query, String url) {
            super(appId);
            this.query = query;
        }

        public String getQuery() {
            return query;
        }
    }
}
