/*
 * Matches path /search under any scheme.
 */
package app.route.search;

import android.net.Uri;

import app.route.match.PatternMatcher;

public class SearchMatcher extends PatternMatcher<SearchRouteHandler.SearchParams2> {

    public SearchMatcher() {
        super("/search");
    }

    @Override
    public SearchRouteHandler.SearchParams2 parse(Uri uri) {
        // The keyword comes from url, else from phrase; when both are absent the params are still
        // built, with a null keyword.
        String keyword = uri.getQueryParameter("url");
        if (keyword == null) {
            keyword = uri.getQueryParameter("phrase");
        }
        return new SearchRouteHandler.SearchParams2(readAuthority(uri), keyword, uri.toString());
    }
}
