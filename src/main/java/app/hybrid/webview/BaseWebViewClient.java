package app.hybrid.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;

import app.hybrid.route.HybridRouter;
import app.hybrid.plugin.PageStartListener;
import app.log.Logger;

import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.monitor.WVMonitorService;
import android.taobao.windvane.service.WVEventService;

import com.taobao.tmoversea.android.R;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebView;

/**
 * Base hybrid WebView client. Handles error interception, URL routing,
 * native error reporting, and page lifecycle hooks.
 * Error pages are left to subclasses via an abstract show method.
 */
public abstract class BaseWebViewClient extends WVUCWebViewClient {
    public boolean pageStartPending = true;
    public BaseWebViewClient(Context context) {
        super(context);
    }

    /**
     * Reports WebView errors to the native error monitor unless they were handled,
     * and delegates the display of network errors on the main frame
     * to {@link #showErrorPage(String, String, String)}.
     */
    @Override
    public final void onReceivedError(WebView webView, int errorCode, String errorDesc, String failingUrl) {
        Logger.warn("Hybrid", "BaseWVUCWebViewClient", "onReceivedError, code:%d, desc:%s, url:%s", errorCode, errorDesc, failingUrl);

        String currentUrl = webView.getUrl();
        // Only errors the native handler did not consume reach the error monitor. The report uses
        // the current URL, or failingUrl when the current URL is null.
        if (!tryNativeErrorHandling(webView, errorCode, errorDesc, failingUrl)) {
            if (WVMonitorService.getErrorMonitor() != null) {
                WVMonitorService.getErrorMonitor().didOccurNativeError(currentUrl == null ? failingUrl : currentUrl, errorCode, errorDesc);
            }
        }
        // The error page is shown only for network-range codes on what looks like the main frame,
        // whether or not the error was handled above.
        if (isNetworkError(errorCode) && isWvucMainFrame(webView, failingUrl, currentUrl)) {
            // The context can be gone. The error page then gets an empty message.
            Context context = mContext.get();
            String errorText = context == null ? "" : context.getString(R.string.system_network_error);
            showErrorPage("402", errorText, failingUrl);
        }
    }

    /**
     * This counts as main frame when nothing is loaded yet or the failing URL is the current one.
     * Only WVUCWebView instances qualify.
     */
    public final boolean isWvucMainFrame(WebView webView, String failingUrl,  String currentUrl) {
        return webView instanceof WVUCWebView && (currentUrl == null || currentUrl.equals(failingUrl));
    }

    public final boolean tryNativeErrorHandling(WebView webView, int errorCode, String errorDesc, String failingUrl) {
        // Views that are not IWVWebView count as unhandled, so their errors are always reported.
        if (webView instanceof IWVWebView) {
            return WVEventService.getInstance().onEvent(1005,
                    (IWVWebView)webView,
                    failingUrl,
                    errorCode,
                    errorDesc,
                    failingUrl).isSuccess;
        }
        return false;
    }

    /**
     * Cancels loads with SSL errors. Does not call super.
     */
    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        try {
            Logger.info("Hybrid", "BaseWVUCWebViewClient", "onReceivedSslError handle:%s, error:%s", sslErrorHandler.toString(), sslError.toString());
            // Every SSL error cancels the load. There is no path that proceeds.
            sslErrorHandler.cancel();
        } catch (Exception e) {
            Logger.exception("Hybrid", "BaseWVUCWebViewClient", "onReceivedSslError", e);
        }
    }

    /**
     * Intercepts URL navigation, letting {@link HybridRouter} open the URIs it
     * handles. Returns true if the URL was handled or its load cancelled.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        try {
            // This is checked first, so a blocked client cancels every navigation, mail and phone
            // links included.
            if (shouldBlockNavigation()) {
                return true;
            }

            // These schemes have no host and would fail isValidWebUri and be cancelled, so they go
            // to super first.
            if (url.startsWith("mailto:") || url.startsWith("tel:") || url.startsWith("sms:")) {
                return super.shouldOverrideUrlLoading(webView, url);
            }

            Uri uri = Uri.parse(url);
            if (!isValidWebUri(uri)) {
                // Don't attempt to load any urls without a scheme or host.
                // Something is wrong, so return true to CANCEL the load.
                return true;
            }

            String orgUrl = webView.getOriginalUrl();
            // Loading the same URL again goes to super and skips the router.
            if (!TextUtils.isEmpty(orgUrl) && TextUtils.equals(orgUrl, url)) {
                // reload url when url not changed
                return super.shouldOverrideUrlLoading(webView, url);
            }

            HybridRouter routeConfig = app.hybrid.route.HybridConfig.getInstance().getRouteConfig();
            // Router-handled URIs are opened with the context, which may be null, and the WebView
            // load is cancelled.
            if (routeConfig != null && routeConfig.shouldHandle(uri)) {
                routeConfig.open(mContext.get(), uri, isNativeRouteEnabled());
                return true;
            }

        } catch (Exception e) {
            // Any exception, including a null url, falls through to super.
            Logger.exception("Hybrid", "BaseWVUCWebViewClient", "Failed = OverrideUrlLoading", e);
        }

        return super.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * For example, "example.com/a" has no scheme and "mailto:x" is not hierarchical, so both are
     * rejected.
     */
    public final boolean isValidWebUri(Uri uri) {
        return uri != null && uri.isHierarchical() &&
                !TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost());
    }

    /**
     * Called when a WebView page finishes loading. Forwards to super and logs.
     */
    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        Logger.info("Hybrid", "BaseWVUCWebViewClient", "onPageFinished, url=%s", url);
    }

    /**
     * Called when a WebView page starts loading. Forwards to super and notifies
     * registered page-start listeners.
     */
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);

        if (pageStartPending) {
            for (PageStartListener listener : app.hybrid.route.HybridConfig.getInstance().getNavigationHooks()) {
                listener.onPageStart(url, webView);
            }
            pageStartPending = false;
        }
        Logger.info("Hybrid", "BaseWVUCWebViewClient", "onPageStarted, url=%s", url);
    }

    public final boolean isNetworkError(int errorCode) {
        // The accepted codes are -15 to -1, plus -80 and -50. Zero and positive codes are never
        // network errors.
        boolean isNetErrorScope = errorCode > -16 && errorCode < 0;
        // also intercept -80 and -50
        return isNetErrorScope || errorCode == -80 || errorCode == -50;
    }

    /**
     * Called to display an error page. Each subclass implements this
     * to show its own error UI.
     */
    public abstract void showErrorPage(String errorCode, String errorMsg, String failingUrl);

    /**
     * Passed to {@link HybridRouter} when it opens an intercepted URL.
     * Defaults to false; subclasses can override to enable.
     */
    public boolean isNativeRouteEnabled() {
        return false;
    }

    /**
     * Blocks navigation unconditionally when true. Default is false.
     */
    public boolean shouldBlockNavigation() {
        return false;
    }
}
