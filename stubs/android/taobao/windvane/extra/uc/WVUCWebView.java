// Stand-in for the web container's view (android.taobao.windvane.extra.uc): the UC WebView
// stand-in with the container's JS bridge attached. A page calls a registered plugin through
// window.__windvane__.call(plugin, method, params, token) (see WVJsBridge); answers come back
// through the page's WindVane.onSuccess / onFailure.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.IWVWebView;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.uc.webview.export.WebView;

public class WVUCWebView extends WebView implements IWVWebView {
    private static volatile boolean useSystemWebView;
    private static volatile boolean useTaobaoNetwork = true;
    private static volatile int multiProcess;

    private boolean destroyed;
    private boolean supportDownload;
    /** The context the view was made with (subclasses read it). */
    protected Context context;

    public WVUCWebView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public WVUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        setWebViewClient(new WVUCWebViewClient(getContext()));
        setWebChromeClient(new WVUCWebChromeClient(getContext()));
        addJavascriptInterface(new Bridge(), WVJsBridge.JS_OBJECT);
    }

    /** Whether new views use the system engine; this stand-in has no other. */
    public static void setUseSystemWebView(boolean value) {
        useSystemWebView = value;
    }

    public static boolean getUseSystemWebView() {
        return useSystemWebView;
    }

    /** Process mode of the engine (1: its own render process); the system engine picks its own. */
    public static void setMultiProcess(int mode) {
        multiProcess = mode;
    }

    /** Whether the engine loads through the app's network stack rather than its own. */
    public static void setUseTaobaoNetwork(boolean value) {
        useTaobaoNetwork = value;
    }

    public void setSupportDownload(boolean value) {
        supportDownload = value;
    }

    public boolean isDestroied() {
        return destroyed;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void evaluateJavascript(String script) {
        if (!destroyed) {
            evaluateJavascript(script, null);
        }
    }

    /** Results of screens the page's plugins started, given to those plugins. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WVJsBridge.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /** Pushes an event to the page (document event of that name, data as its detail). */
    public void fireEvent(String event, String data) {
        evaluateJavascript(WVJsBridge.fireEventScript(event, data));
    }

    /** Destroys the engine view, leaving this view in place. */
    public void coreDestroy() {
        destroy();
    }

    @Override
    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            WVJsBridge.getInstance().onDestroy(this);
            super.destroy();
        }
    }

    /** The object the page's script calls. */
    private final class Bridge {
        @JavascriptInterface
        public void call(String plugin, String method, String params, String token) {
            post(() -> WVJsBridge.getInstance().callMethod(WVUCWebView.this, plugin, method, params, token));
        }
    }
}
