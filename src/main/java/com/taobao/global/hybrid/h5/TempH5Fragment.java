/*
 * Hosts an H5 page whose scripts can open extra windows inside the same screen. The chrome client
 * answers each window request by building a TempWebView, stretching it over the container view,
 * handing it back to the engine through the request message, and adding it to listWebView.
 * onCloseWindow takes the view out of the container and the list. The toolbar shows a close icon,
 * and back presses are passed straight on rather than intercepted.
 */
package com.taobao.global.hybrid.h5;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.RelativeLayout;

import app.hybrid.route.BackPressInterceptor;
import app.hybrid.route.HybridConfig;
import app.hybrid.webview.BaseWebViewClient;
import app.hybrid.webview.TitleWebClient;

import android.taobao.windvane.extra.uc.WVUCWebChromeClient;

import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * multi-window h5
 */
public final class TempH5Fragment extends BaseH5Fragment implements BackPressInterceptor {

    public static final String TAG = "TempH5Fragment";

    /**
     * list of webview
     */
    public final List<TempWebView> listWebView = new ArrayList<>();

    @Override
    public int getViewResId() {
        return R.layout.fragment_hybrid_multi_window_h5;
    }

    @Override
    public final boolean isHideToolbar() {
        return false;
    }

    @Override
    public boolean useSystemWebView() {
        return true;
    }

    @Override
    public WVUCWebChromeClient getWebChromeClient() {
        // A new chrome client is built on each call from the current toolbar and container. Child
        // windows get their own clients in onCreateWindow and share this same container.
        return new TempWindowChromeClient(getToolbar(), getContainerView());
    }

    @Override
    public WebViewClient getWebViewClient() {
        return new TempWebViewClient(getContext());
    }

    @Override
    public final void initToolbar(NavToolbar toolbar) {
        super.initToolbar(toolbar);
        if (toolbar != null) {
            // Replaces the default navigation icon with a close icon once the base setup has run.
            toolbar.setCustomNavigationIcon(NavToolbar.NavIcon.CLOSE);
        }
    }

    @Override
    public void interceptBackPressed(BackPressCallback callback) {
        // Nothing is intercepted: the press goes straight to the callback, and a null callback is
        // simply ignored.
        if (callback != null) {
            callback.onBackPressed();
        }
    }

    /**
     * multi-window webview client
     */
    public final class TempWebViewClient extends BaseWebViewClient {

        public TempWebViewClient(Context context) {
            super(context);
        }

        @Override
        public boolean isNativeRouteEnabled() {
            return true;
        }

        @Override
        public void showErrorPage(String url, String title, String description) {
            // Load errors go to the fragment's error view; the description argument is dropped and
            // only url and title are passed on.
            TempH5Fragment.this.showErrorView(url, title);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);

            // Syncs cookies after every finished page so cookies the page set are written to the
            // cookie store.
            CookieSyncManager.getInstance().sync();
        }

        @Override
        public final void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // When the config reports the starting URL's host as blocked, wide viewport is
            // switched off on that web view.
            if (!HybridConfig.getInstance().isNotBlockedHost(s)) {
                webView.getSettings().setUseWideViewPort(false);
            }
        }

    }


    /**
     * webchrome client
     */
    public final class TempWindowChromeClient extends TitleWebClient {

        /**
         * Layout that receives every child window view and from which closed windows are removed.
         */
        public final RelativeLayout container;

        /**
         * temp webview
         */
        public TempWebView webView;

        public TempWindowChromeClient(NavToolbar toolbar, RelativeLayout container) {
            super(toolbar, TempH5Fragment.this.getContext());
            this.container = container;
        }

        @Override
        public void onCloseWindow(WebView webView) {
            // Null is tolerated; hiding or removal failures are logged, not thrown, so the list
            // entry below is still dropped.
            if (null != webView) {
                try {
                    webView.setVisibility(View.GONE);
                    container.removeView(webView);
                } catch (Exception ignore) {
                    Logger.warn("Hybrid", TAG, "Failed close window", ignore);
                }
            }
            listWebView.remove(webView);
            Logger.info("Hybrid", TAG, "onCloseWindow");
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            try {
                Logger.debug("Hybrid", TAG, "onCreateWindow");
                // Each child gets a fresh client pair bound to the same container, so windows it
                // opens stack into the same layout; the webView field keeps only the latest one.
                webView = new TempWebView(TempH5Fragment.this.getContext());
                webView.setWebViewClient(new TempWebViewClient(TempH5Fragment.this.getContext()));
                webView.setWebChromeClient(new TempWindowChromeClient(TempH5Fragment.this.getToolbar(), container));
                webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                container.addView(webView);
                // resultMsg.obj carries the engine's transport; setting the view and sending the
                // message hands the new window back to the page that asked for it.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(webView);
                resultMsg.sendToTarget();
                listWebView.add(webView);
            } catch (Exception ignore) {
                Logger.warn("Hybrid", TAG, "Failed to create temp webview", ignore);
            }
            // True is returned in every case, including after a caught exception.
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            // 100 means fully loaded, and only then is the fragment's progress indicator hidden.
            if (i == 100) {
                TempH5Fragment.this.hideProgress();
            }
        }

    }
}
