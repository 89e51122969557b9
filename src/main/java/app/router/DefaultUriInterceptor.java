package app.router;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The last rewriter, for links no other rule matched. A link of the app's own (non-web) scheme
 * that names no page, such as "scheme://open" with an empty or "/" path, opens the home tab with
 * its query kept. Web links are left to the hybrid fallback.
 */
public class DefaultUriInterceptor implements UriInterceptor {

    @Override
    public Uri forUri(Uri uri) {
        String scheme = uri.getScheme();
        boolean web = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || (TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(uri.getHost()));
        String path = uri.getPath();
        if (web || !uri.isHierarchical() || !(TextUtils.isEmpty(path) || "/".equals(path))) {
            return null;
        }
        return new Uri.Builder().scheme("router").path("/maintab/home")
                .encodedQuery(uri.getEncodedQuery()).build();
    }

    @Override
    public String forString(String path) {
        return null;
    }
}
