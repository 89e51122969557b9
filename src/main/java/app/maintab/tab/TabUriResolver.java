/*
 * Rewrites a URI that points at a single tab into a URI for its tab group's page, carrying the
 * tab's index as a query parameter. A URI already naming a group passes unchanged, and anything
 * else yields null.
 */
package app.maintab.tab;

import android.net.Uri;
import android.text.TextUtils;

import app.router.UriInterceptor;

import com.taobao.global.maintab.tabpage.TabPageManager;

import java.util.Collection;

public class TabUriResolver implements UriInterceptor {
    @Override
    public Uri forUri(Uri uri) {
        String path = uri.getPath();
        // No registered pages means nothing can match, so null is returned straight away.
        if (TabPageManager.getInstance().getPages() == null) {
            return null;
        }
        Collection<TabGroup> pages = TabPageManager.getInstance().getPages().values();

        for (TabGroup groups : pages) {
            // Groups are visited in the map's iteration order, and the first group that matches
            // wins.
            if (TextUtils.equals(path, groups.getName())) {
                return uri;
            }

            int index = groups.indexOfPath(path);

            // Example: path /maintab/cart at index 1 in group /maintab/home becomes
            // router:/maintab/home?tabIndex=1 when the URI had no scheme. An existing scheme and
            // any existing query are kept, with tabIndex appended.
            if (index >= 0) {
                Uri.Builder builder = uri.buildUpon();
                if (TextUtils.isEmpty(uri.getScheme())) {
                    builder.scheme("router");
                }

                return builder
                        .path(groups.getName())
                        .appendQueryParameter("tabIndex", String.valueOf(index))
                        .build();
            }
        }
        // 没有命中tab，返回null
        return null;
    }

    /**
     * String input is never rewritten; this always returns null.
     */
    @Override
    public String forString(String string) {
        return null;
    }
}
