// Stand-in for the web container's page auth check (android.taobao.windvane.jsbridge): for a view
// that needs it (needAuth), each bridge call of its page is let through only when apiAuthCheck
// allows it. Views need none unless a subclass says so.
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

public abstract class WVJSAPIPageAuth {

    /** Whether the page at url may call objectName.methodName with params. */
    public abstract boolean apiAuthCheck(String url, String objectName, String methodName, String params);

    public boolean needAuth(IWVWebView webView) {
        return false;
    }
}
