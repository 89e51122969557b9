/*
 * Fallback query source that takes the whole path after its leading slash as the query.
 */
package app.router.query;

import android.net.Uri;

import app.route.match.SafePatternMatcher;

public class PathSegmentMatcher extends SafePatternMatcher<QueryRoute.QueryTarget> {

    public PathSegmentMatcher() {
        super("/.+");
    }

    @Override
    public QueryRoute.QueryTarget parse(Uri uri) {
        // path除去'/'
        final String query = uri.getPath().substring(1);
        // "/red/shoes" gives the query "red/shoes"; this parse never returns null.
        return new QueryRoute.QueryTarget(getLastDomainLabel(uri), query, uri.toString());
    }

}
