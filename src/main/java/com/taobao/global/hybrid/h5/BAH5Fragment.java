/*
 * Extends the common H5 fragment with a chrome client that silently accepts JavaScript alert,
 * confirm and prompt dialogs whose message parses as a URI with the "qap" scheme. Any other
 * message goes to TitleWebClient's normal dialog handling. When loading progress reaches 100, the
 * fragment's progress indicator is hidden, as in the base fragment.
 */
package com.taobao.global.hybrid.h5;

import android.net.Uri;
import android.text.TextUtils;

import android.taobao.windvane.extra.uc.WVUCWebChromeClient;

import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.JsResult;
import com.uc.webview.export.WebView;

import app.hybrid.webview.TitleWebClient;

import app.log.Logger;

public class BAH5Fragment extends CommonH5Fragment {

    public static final String TAG = "BAH5Fragment";
    public static final String SCHEME_QAP = "qap";

    @Override
    public WVUCWebChromeClient getWebChromeClient() {
        return new TitleWebClient(toolbar, getContext()) {
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                // Returning true reports the dialog as handled without confirming it, so nothing
                // is shown for a missing or destroyed view.
                if (webView == null || webView.isDestroied()) {
                    return true;
                }
                try {
                    // A "qap" message is confirmed at once, so the page's script goes on and no
                    // dialog appears.
                    if (dismissQapPrompt(message)) {
                        jsResult.confirm();
                        return true;
                    }
                } catch (Exception e) {
                    Logger.warnWithThrowable("Hybrid", BAH5Fragment.TAG, "onJsAlert", e);
                }
                return super.onJsAlert(webView, url, message, jsResult);
            }

            @Override
            public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
                if (webView == null || webView.isDestroied()) {
                    return true;
                }
                try {
                    if (dismissQapPrompt(message)) {
                        jsResult.confirm();
                        return true;
                    }
                } catch (Exception e) {
                    Logger.warnWithThrowable("Hybrid", BAH5Fragment.TAG, "onJsConfirm", e);
                }
                return super.onJsConfirm(webView, url, message, jsResult);
            }

            @Override
            public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult promptResult) {
                if (webView == null || webView.isDestroied()) {
                    return true;
                }
                try {
                    if (dismissQapPrompt(message)) {
                        // The prompt is confirmed without passing a text value back to the page.
                        promptResult.confirm();
                        return true;
                    }
                } catch (Exception e) {
                    Logger.warnWithThrowable("Hybrid", BAH5Fragment.TAG, "onJsPrompt", e);
                }
                return super.onJsPrompt(webView, url, message, defaultValue, promptResult);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // 100 is the final progress value, so the indicator is hidden only once loading
                // completes.
                if (i == 100) {
                    BAH5Fragment.this.hideProgress();
                }
            }
        };
    }

    public static boolean dismissQapPrompt(String url) {
        boolean bRet = false;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = null;
            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
                // A parse failure is reported and leaves uri null, so the method returns false.
                Logger.reportThrowable("Hybrid", TAG, "dismiss qap promot error", e);
            }

            if (uri != null) {
                String scheme = uri.getScheme();
                if (!TextUtils.isEmpty(scheme)) {
                    scheme = scheme.toLowerCase();
                    if (TextUtils.equals(scheme, SCHEME_QAP)) {
                        bRet = true;
                    }
                }
            }
        }
        return bRet;
    }
}
