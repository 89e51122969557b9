// Stand-in for the web container's view interface (android.taobao.windvane.webview): what bridge
// plugins see of the page's view.
package android.taobao.windvane.webview;

import android.content.Context;
import android.view.View;

public interface IWVWebView {
    View getView();

    Context getContext();

    String getUrl();

    /** Runs script in the page. */
    void evaluateJavascript(String script);
}
