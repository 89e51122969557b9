/*
 * Builds a FilterTarget from a path whose last segment is non-empty and which carries a "url"
 * query parameter. The filter, phrase, context, sort and dir parameters are read alongside it.
 */
package app.router.filter;

import android.net.Uri;
import android.text.TextUtils;

import app.route.match.PatternMatcher;

public class FilterPathMatcher extends PatternMatcher<FilterRoute.FilterTarget> {

    public FilterPathMatcher() {
        super("/.*");
    }

    @Override
    public FilterRoute.FilterTarget parse(Uri uri) {
        final String param = uri.getLastPathSegment();
        // Both conditions must hold; otherwise the URI is declined with null.
        if (!TextUtils.isEmpty(param) && uri.getQueryParameter("url") != null) {
            final String query = uri.getQueryParameter("url");
            String filter = uri.getQueryParameter("filter");
            // "filters" overrides "filter" when both are present, so "?filter=a&filters=b" yields
            // "b".
            if (uri.getQueryParameter("filters") != null) {
                filter = uri.getQueryParameter("filters");
            }
            final String params = uri.getQueryParameter("phrase");
            final String context = uri.getQueryParameter("context");
            final String sort = uri.getQueryParameter("sort");
            final String dir = uri.getQueryParameter("dir");
            final String url = uri.toString();
            return new FilterRoute.FilterTarget(readAuthority(uri), param, query, filter, params, context, sort, dir, url);
        }
        return null;
    }

}
