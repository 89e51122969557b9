/*
 * Central URI dispatcher that holds RouteMatchers in registration order and returns the first
 * route any of them resolves. Before matching, a URI whose path is "/_not_http_found_" is
 * unwrapped to the URL carried in its "__original_url__" parameter, so the matchers see that URL
 * instead.
 */
package app.router;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Router {

    /**
     * A copy-on-write list lets matchers be added while another thread is iterating in resolve.
     */
    public final List<RouteMatcher> routes = new CopyOnWriteArrayList<>();

    public void addMatcher(RouteMatcher route) {
        routes.add(route);
    }


    public Route2 resolve(Uri uri) {
        if (uri == null) {
            return null;
        }
        // Any failure while unwrapping, such as decode throwing on a missing parameter, is
        // swallowed and the URI is matched as received.
        try {
            // 处理404
            if (TextUtils.equals(uri.getPath(), "/_not_http_found_")) {
                String queryParameter = uri.getQueryParameter("__original_url__");
                String original = URLDecoder.decode(queryParameter, "UTF-8");
                if (!TextUtils.isEmpty(original)) {
                    uri = Uri.parse(original);
                }
            }
        } catch (Throwable e) {
            // ignore exception
        }
        // Registration order decides priority between matchers.
        for (RouteMatcher matcher : routes) {
            final Route2 route = matcher.resolve(uri);
            if (route != null) {
                return route;
            }
        }
        return null;
    }

    public Route2 resolveUrl(String url) {
        return resolve(Uri.parse(url));
    }

}
