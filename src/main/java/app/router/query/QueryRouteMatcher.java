/*
 * Tries the "/q" matcher before the catch-all path matcher, so explicit query URIs take precedence
 * over using the raw path as the query.
 */
package app.router.query;

import app.router.Route2;
import app.router.RouteMatcher;

public class QueryRouteMatcher extends RouteMatcher<QueryRoute.QueryTarget> {

    public QueryRouteMatcher() {
        super(new QueryParamMatcher(), new PathSegmentMatcher());
    }

    @Override
    public Route2<QueryRoute.QueryTarget> createRoute(QueryRoute.QueryTarget target) {
        return new QueryRoute(target);
    }

}
