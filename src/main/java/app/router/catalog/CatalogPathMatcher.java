/*
 * Matches URIs against the "/catalog/" pattern and builds a CatalogTarget from the "q" query
 * parameter, with getLastDomainLabel supplying the app id.
 */
package app.router.catalog;

import android.net.Uri;

import app.route.match.SafePatternMatcher;

public class CatalogPathMatcher extends SafePatternMatcher<CatalogRoute.CatalogTarget> {

    public CatalogPathMatcher() {
        super("/catalog/");
    }

    @Override
    public CatalogRoute.CatalogTarget parse(Uri uri) {
        final String query = uri.getQueryParameter("q");
        // Without a "q" parameter the URI is declined with null.
        if (query != null) {
            return new CatalogRoute.CatalogTarget(getLastDomainLabel(uri), query, uri.toString());
        }
        return null;
    }

}
