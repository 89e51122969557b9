/*
 * Reads a search query from "/s/<query>" paths into a CatalogTarget, with readAuthority supplying
 * the app id.
 */
package app.router.catalog;

import android.net.Uri;
import android.text.TextUtils;

import app.route.match.PatternMatcher;

public class SearchPathMatcher extends PatternMatcher<CatalogRoute.CatalogTarget> {

    public SearchPathMatcher() {
        super("/s/.*");
    }

    @Override
    public CatalogRoute.CatalogTarget parse(Uri uri) {
        // Requires exactly two path segments with a non-empty second one: "/s/shoes" yields
        // "shoes", while "/s/a/b" and "/s/" return null.
        if (uri.getPathSegments().size() == 2 && !TextUtils.isEmpty(uri.getPathSegments().get(1))) {
            final String query = uri.getPathSegments().get(1);
            final String url = uri.toString();
            return new CatalogRoute.CatalogTarget(readAuthority(uri), query, url);
        }
        return null;
    }

}
