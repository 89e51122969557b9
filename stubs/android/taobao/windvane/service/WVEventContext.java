// Stand-in for the web container's event context (android.taobao.windvane.service): the page an
// event comes from.
package android.taobao.windvane.service;

import android.taobao.windvane.webview.IWVWebView;

public class WVEventContext {
    public IWVWebView webView;
    public String url;

    public WVEventContext(IWVWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }
}
