// Stand-in for the popup-layer adapter's options (popadapter): what the app gives the SDK for its
// layers. Here that is the view a "webview" layer's page is loaded in: the app's web container
// view (WVUCWebView, with its JS bridge), so the page can call the bridge plugins the app registers.
package popadapter;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.View;

public class PopLayerOptions {

    /** A web view with url loaded, for a layer over a page of context. */
    public View createWebView(Context context, String url) {
        WVUCWebView webView = new WVUCWebView(context);
        webView.loadUrl(url);
        return webView;
    }
}
