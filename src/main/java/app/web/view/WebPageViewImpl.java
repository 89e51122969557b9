/*
 * Implements the web page view with a WebView inside a given root layout, plus a toolbar and a
 * full-screen loading overlay. setListener prepares the WebView: it installs the client that
 * forwards events to the listener, enables JavaScript and DOM storage, exposes the bridge object,
 * and hides the WebView behind the loading overlay until showWebView. Store exchange with the page
 * works by loading javascript: URLs, one that writes localStorage entries and one that calls a
 * page function.
 */
package app.web.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalnotra.android.search.srp.web.view.JSBridgeInterface;
import com.zalnotra.catalog.entities.CatalogPresentationType;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import app.search.config.SearchConfig;
import app.search.srp.web.CustomChromeClient;

public class WebPageViewImpl
        implements WebPageView {

    private final ViewGroup fullScreenView;

    private final WebView webView;

    private NavToolbar toolbar;

    private ViewGroup loadingView;

    public WebPageViewImpl(ViewGroup root) {

        fullScreenView = (ViewGroup) root.findViewById(R.id.fullScreenView);
        webView = (WebView) root.findViewById(R.id.wvStaticPage);
        toolbar = (NavToolbar) root.findViewById(R.id.toolbar);
        loadingView = (ViewGroup) root.findViewById(R.id.fullScreenLoading);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void setListener(WebPageListener listener) {

        WebPageClient client;

        // On KitKat and later the toolbar is shown and remote debugging follows the search config
        // debug flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            showToolbar();
            WebView.setWebContentsDebuggingEnabled(SearchConfig.getInstance().isDebug());
        }

        client = new WebPageClient(listener);
        webView.clearView();
        webView.setWebViewClient(client);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Page scripts reach an object named JSBridgeInterface, built with the same listener.
        webView.addJavascriptInterface(new JSBridgeInterface(listener), "JSBridgeInterface");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, mixed HTTP content is blocked on HTTPS pages, and third-party
            // cookies are accepted for this WebView.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        CustomChromeClient chromeClient = new CustomChromeClient(webView, fullScreenView);
        webView.setWebChromeClient(chromeClient);
        // Hidden until showWebView; INVISIBLE keeps its layout size while the loading overlay
        // shows.
        webView.setVisibility(View.INVISIBLE);

        showLoading();
    }

    @Override
    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWebView() {
        hideLoading();
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadStore(String store, CatalogPresentationType presentationType) {

        // Example: a null store with VERTICAL_LIST loads javascript:(function()
        // {localStorage.setItem("android-viewType", "listView");})(), and a non-null store adds an
        // android-store entry through JSON.stringify.
        LocalStorageScriptBuilder scriptBuilder = new LocalStorageScriptBuilder();
        scriptBuilder.putString("android-viewType", presentationTypeName(presentationType));
        if (store != null) {
            scriptBuilder.putJson("android-store", store);
        }
        String loadStoreScript = scriptBuilder.build();
        webView.loadUrl(loadStoreScript);
    }

    @Override
    public void requestStore() {
        // Calls the page's window.__getStore function; nothing is returned here.
        webView.loadUrl("javascript:window.__getStore();");
    }

    private String presentationTypeName(CatalogPresentationType presentationType) {
        // VERTICAL_LIST maps to listView and every other type to gridView; a null type throws on
        // the switch.
        switch (presentationType) {
            case VERTICAL_LIST:
                return "listView";

            default:
                return "gridView";
        }
    }

    protected void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    protected void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void setTitle(String title) {
        toolbar.setTitle(title);
    }
}
