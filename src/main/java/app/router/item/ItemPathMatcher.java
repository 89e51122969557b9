/*
 * Extracts an item id from "/b/<id>" paths into an ItemTarget, with readAuthority supplying the
 * app id.
 */
package app.router.item;

import android.net.Uri;
import android.text.TextUtils;

import app.route.match.PatternMatcher;

public class ItemPathMatcher extends PatternMatcher<ItemRoute.ItemTarget> {

    public ItemPathMatcher() {
        super("/b/.*");
    }

    @Override
    public ItemRoute.ItemTarget parse(Uri uri) {
        // Only exactly two segments with a non-empty id qualify: "/b/123" gives "123", while
        // "/b/123/x" returns null.
        if (uri.getPathSegments().size() == 2 && !TextUtils.isEmpty(uri.getPathSegments().get(1))) {
            final String itemId = uri.getPathSegments().get(1);
            final String url = uri.toString();
            return new ItemRoute.ItemTarget(readAuthority(uri), itemId, url);
        }
        return null;
    }

}
