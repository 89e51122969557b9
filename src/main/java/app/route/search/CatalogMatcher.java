/*
 * Matches http or https URIs whose path is exactly /catalog/, taking the keyword from query q and
 * the last authority label as the sub value; a missing q gives null.
 */
package app.route.search;

import android.net.Uri;

import app.route.match.SafePatternMatcher;

public class CatalogMatcher extends SafePatternMatcher<SearchRouteHandler.SearchParams2> {
    public CatalogMatcher() {
        super("/catalog/");
    }

    @Override
    public SearchRouteHandler.SearchParams2 parse(Uri target) {
        String q = target.getQueryParameter("q");
        if (q != null) {
            return new SearchRouteHandler.SearchParams2(getLastDomainLabel((target)), q, target.toString());
        }
        return null;
    }
}
