package app.router;

import android.net.Uri;

/**
 * Rewrites a route before ARouter resolves it (through RouterPathReplaceService). Null means the
 * rewriter does not apply, so the next one is asked.
 */
public interface UriInterceptor {

    Uri forUri(Uri uri);

    String forString(String path);
}
