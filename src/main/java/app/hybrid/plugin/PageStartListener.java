package app.hybrid.plugin;

import com.uc.webview.export.WebView;

/**
 * Called from BaseWebViewClient.onPageStarted for each entry in the route HybridConfig's navigation hooks.
 */
public interface PageStartListener {
    void onPageStart(String url, WebView webView);
}
