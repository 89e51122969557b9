/*
 * Adapts WebView loading events to a WebPageListener and logs each start, error and override
 * request under one debug tag. Both page finish and load errors report the current page title
 * through onPageLoaded, so the listener sees one completion call either way.
 */
package app.web.view;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taobao.android.searchbaseframe.util.SdkLog;

class WebPageClient
        extends WebViewClient {

    private final WebPageListener listener;

    WebPageClient(WebPageListener listener) {

        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        listener.onPageLoaded(view.getTitle());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        SdkLog.getInstance().debug("CatalogueWebViewCli", "Load: %s", url);

        super.onPageStarted(view, url, favicon);


        listener.onPageStarted();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        SdkLog.getInstance().debug("CatalogueWebViewCli", "Error: %s (%s)", failingUrl, description);

        listener.onPageLoaded(view.getTitle());
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        SdkLog.getInstance().debug("CatalogueWebViewCli", "Override: %s", url);
        // The listener's answer is returned as is, and true keeps the WebView from loading the
        // URL.
        return listener.shouldOverrideUrlLoading(url);
    }

    @Override
    @TargetApi(21)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        SdkLog.getInstance().debug("CatalogueWebViewCli", "Override: %s", request.getUrl());

        return listener.shouldOverrideUrlLoading(request.getUrl().toString());
    }
}
