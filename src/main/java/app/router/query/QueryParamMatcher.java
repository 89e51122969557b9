/*
 * Reads a query either from the second path segment of "/q/<query>" or from the "param" query
 * parameter on "/q".
 */
package app.router.query;

import android.net.Uri;
import android.text.TextUtils;

import app.route.match.PatternMatcher;

public class QueryParamMatcher extends PatternMatcher<QueryRoute.QueryTarget> {

    public QueryParamMatcher() {
        super("(/q/.*)|(/q)");
    }

    @Override
    public QueryRoute.QueryTarget parse(Uri uri) {
        // The path form wins: "/q/shoes?param=hats" gives "shoes", "/q?param=hats" gives "hats",
        // and a URI with neither gives null.
        if (uri.getPathSegments().size() == 2 && !TextUtils.isEmpty(uri.getPathSegments().get(1))) {
            final String query = uri.getPathSegments().get(1);
            return new QueryRoute.QueryTarget(readAuthority(uri), query, uri.toString());
        }
        else if (uri.getQueryParameter("param") != null) {
            final String query = uri.getQueryParameter("param");
            return new QueryRoute.QueryTarget(readAuthority(uri), query, uri.toString());
        }
        return null;
    }

}
