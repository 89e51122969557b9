package app.webview.config;

import android.content.Context;

/**
 * Opens the pages the web container links to.
 */
public interface WebNavigator {

    void openPage(Context context, String url);
}
