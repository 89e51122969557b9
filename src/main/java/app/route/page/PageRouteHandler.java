/*
 * Route2 handler for page routes, carrying PageParams that pass the authority up to RouteTarget
 * and hold the url_key value that PageMatcher read from the URI.
 */
package app.route.page;

import app.router.Route2;

public class PageRouteHandler extends Route2<PageRouteHandler.PageParams> {

    public PageRouteHandler(PageParams pageParams) {
        super(pageParams);
    }

    public static class PageParams extends Route2.RouteTarget {
        public final String urlKey;

        public PageParams(String authority, String urlKey, String token) {
            super(authority);
            this.urlKey = urlKey;
        }

        public String getUrlKey() {
            return urlKey;
        }
    }
}
