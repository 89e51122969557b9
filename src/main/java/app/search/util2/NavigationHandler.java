/*
 * Contract for navigating from search: open a page by name, a Uri, or a tab by numeric id.
 */
package app.search.util2;

import android.content.Context;
import android.net.Uri;

/**
 * Jump to page
 */
public interface NavigationHandler {

    public void openPage(Context context, String name);

    public void openUri(Context context, Uri uri);

    public void openTabById(Context context, int id);

}
