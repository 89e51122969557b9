/*
 * Route for filtered listings; its url field ends up holding the "url" query parameter that
 * FilterPathMatcher passes as query.
 */
package app.router.filter;

import app.router.Route2;

public class FilterRoute extends Route2<FilterRoute.FilterTarget> {

     public FilterRoute(FilterTarget target) {
        super(target);
    }

    public static class FilterTarget extends RouteTarget {
        public final String url;
        public FilterTarget(String appId, String param, String query, String filter, String params, String context, String sort, String dir, String url) {
            super(appId);
            this.lastSegment = param;
            this.url = query;
        }

        /**
         * Unlike url, lastSegment is not final, so it can be reassigned after construction.
         */
        public String lastSegment;
    }
}
