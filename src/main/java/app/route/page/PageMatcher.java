/*
 * Matches path /page and builds PageParams from the authority and the url_key query value,
 * returning null when url_key is absent.
 */
package app.route.page;

import android.net.Uri;

import app.route.match.PatternMatcher;

public class PageMatcher extends PatternMatcher<PageRouteHandler.PageParams> {
    public PageMatcher() {
        super("/page");
    }

    @Override
    public PageRouteHandler.PageParams parse(Uri target) {
        if (target.getQueryParameter("url_key") != null) {
            String urlKey = target.getQueryParameter("url_key");
            return new PageRouteHandler.PageParams(readAuthority(target), urlKey, target.toString());
        }
        return null;
    }
}
