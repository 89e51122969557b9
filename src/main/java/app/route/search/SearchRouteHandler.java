/*
 * Route2 handler for search routes; SearchParams2 passes its sub value up to RouteTarget and holds
 * the keyword that SearchMatcher or CatalogMatcher pulled from the query.
 */
package app.route.search;

import app.router.Route2;

public class SearchRouteHandler extends Route2<SearchRouteHandler.SearchParams2> {

    public SearchRouteHandler(SearchParams2 searchParams) {
        super(searchParams);
    }

    public static class SearchParams2 extends Route2.RouteTarget {
        public final String keyword;

        public SearchParams2(String sub, String keyword, String originalTarget) {
            super(sub);
            this.keyword = keyword;
        }

        public String getKeyword() {
            return keyword;
        }
    }
}
