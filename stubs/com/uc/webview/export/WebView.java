// Stand-in for the UC web engine's WebView (com.uc.webview.export), on the platform's
// android.webkit.WebView: a frame holding one system WebView (the "core view") that does the
// loading, with the engine's own client, chrome client and settings types bridged onto it.
package com.uc.webview.export;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    /** Core type of the system web view, the only core this stand-in has. */
    public static final int CORE_TYPE_ANDROID = 2;

    /** The window a page asks for (WebChromeClient.onCreateWindow): set the new view on it. */
    public class WebViewTransport {
        private WebView webView;

        public synchronized void setWebView(WebView webView) {
            this.webView = webView;
        }

        public synchronized WebView getWebView() {
            return webView;
        }
    }

    private final CoreView core;
    private final WebSettings settings;
    private WebViewClient client;
    private WebChromeClient chromeClient;

    public WebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        core = new CoreView(context);
        core.getSettings().setJavaScriptEnabled(true);
        settings = new WebSettings(core.getSettings());
        addView(core, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        core.setWebViewClient(new CoreClient());
        core.setWebChromeClient(new CoreChromeClient());
    }

    /** The system view that loads and draws the page. */
    public View getCoreView() {
        return core;
    }

    public android.webkit.WebView getSystemWebView() {
        return core;
    }

    /**
     * This stub always reports the system core, whereas the UC engine reports whichever core it
     * actually loaded.
     */
    public int getCurrentViewCoreType() {
        return CORE_TYPE_ANDROID;
    }

    /** Over-scroll of the page, given to subclasses before the core view handles it. */
    public boolean coreOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                    int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return core.superOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void setWebViewClient(WebViewClient client) {
        this.client = client;
    }

    public WebViewClient getWebViewClient() {
        return client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        this.chromeClient = client;
    }

    public WebChromeClient getWebChromeClient() {
        return chromeClient;
    }

    public void loadUrl(String url) {
        core.loadUrl(url);
    }

    public void loadData(String data, String mimeType, String encoding) {
        core.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        core.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void postUrl(String url, byte[] postData) {
        core.postUrl(url, postData);
    }

    public void reload() {
        core.reload();
    }

    public boolean canGoBack() {
        return core.canGoBack();
    }

    public void goBack() {
        core.goBack();
    }

    public String getUrl() {
        return core.getUrl();
    }

    public String getOriginalUrl() {
        return core.getOriginalUrl();
    }

    public String getTitle() {
        return core.getTitle();
    }

    public void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) {
        core.evaluateJavascript(script, callback);
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        core.addJavascriptInterface(object, name);
    }

    public void onPause() {
        core.onPause();
    }

    public void onResume() {
        core.onResume();
    }

    public void destroy() {
        destroyedCore = true;
        core.destroy();
    }

    private boolean destroyedCore;

    /** Whether destroy() was called. */
    public boolean isDestroied() {
        return destroyedCore;
    }

    public void setVerticalScrollbarOverlay(boolean overlay) {
        core.setVerticalScrollbarOverlay(overlay);
    }

    /** The system view; its over-scroll goes through coreOverScrollBy. */
    private final class CoreView extends android.webkit.WebView {
        CoreView(Context context) {
            super(context);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                       int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            return coreOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        boolean superOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                  int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
    }

    /** Forwards the system view's page events to this view's engine client. */
    private final class CoreClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            if (client != null) {
                client.onPageStarted(WebView.this, url, favicon);
            }
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            if (client != null) {
                client.onPageFinished(WebView.this, url);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            if (client != null) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, SslError error) {
            if (client != null) {
                client.onReceivedSslError(WebView.this, new SslErrorHandler(handler), error);
            } else {
                handler.cancel();
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return client != null && client.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
                                                                         android.webkit.WebResourceRequest request) {
            if (client == null) {
                return null;
            }
            WebResourceResponse response = client.shouldInterceptRequest(WebView.this, new WebResourceRequest(request));
            return response == null ? null : response.toSystem();
        }
    }

    /** Forwards the system view's chrome events to this view's engine chrome client. */
    private final class CoreChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            if (chromeClient != null) {
                chromeClient.onProgressChanged(WebView.this, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            if (chromeClient != null) {
                chromeClient.onReceivedTitle(WebView.this, title);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return chromeClient != null && chromeClient.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
            return chromeClient != null && chromeClient.onJsAlert(WebView.this, url, message, new JsResult(result));
        }

        @Override
        public boolean onJsConfirm(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
            return chromeClient != null && chromeClient.onJsConfirm(WebView.this, url, message, new JsResult(result));
        }

        @Override
        public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue,
                                  android.webkit.JsPromptResult result) {
            return chromeClient != null
                    && chromeClient.onJsPrompt(WebView.this, url, message, defaultValue, new JsPromptResult(result));
        }

        @Override
        public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            if (chromeClient == null) {
                return false;
            }
            WebViewTransport transport = new WebViewTransport();
            Message message = Message.obtain(resultMsg.getTarget(), resultMsg.what, transport);
            if (!chromeClient.onCreateWindow(WebView.this, isDialog, isUserGesture, message)) {
                return false;
            }
            WebView created = transport.getWebView();
            if (created == null) {
                return false;
            }
            ((android.webkit.WebView.WebViewTransport) resultMsg.obj).setWebView(created.core);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onCloseWindow(android.webkit.WebView window) {
            if (chromeClient != null) {
                chromeClient.onCloseWindow(WebView.this);
            }
        }
    }
}
