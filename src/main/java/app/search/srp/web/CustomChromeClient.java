package app.search.srp.web;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The chrome client of the web result page: a page's full-screen view (a video) is shown in
 * fullScreenView in place of the web view, and taken out again when the page leaves full screen.
 */
public class CustomChromeClient extends WebChromeClient {

    private final WebView webView;
    private final ViewGroup fullScreenView;
    private View customView;
    private CustomViewCallback customViewCallback;

    public CustomChromeClient(WebView webView, ViewGroup fullScreenView) {
        this.webView = webView;
        this.fullScreenView = fullScreenView;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        fullScreenView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullScreenView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        fullScreenView.removeView(customView);
        fullScreenView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }
}
