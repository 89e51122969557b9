/*
 * Web view used for the extra windows, with both constructors running init to configure it once.
 * init turns on JavaScript and script-opened multiple windows, wide viewport with overview mode,
 * pinch zoom without on-screen controls, DOM storage and an app cache in the app's cache
 * directory, and it appends device level and screen size to the user agent.
 */
package com.taobao.global.hybrid.h5;

import android.content.Context;
import android.os.Build;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.util.AttributeSet;

import app.hybrid.webview.SwipeRefreshWebView;

import android.taobao.windvane.jsbridge.WVJsBridge;

import com.tmall.falsework.platform.DeviceInfo;
import com.uc.webview.export.WebSettings;

/**
 * temporary webview
 */
public final class TempWebView extends SwipeRefreshWebView {

    public TempWebView(Context context) {
        super(context);
        init();
    }

    public final void init() {
        // Called on the WVUCWebView class, not on this instance.
        WVUCWebView.setUseTaobaoNetwork(false);
        WebSettings settings = getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(false);
        // setSavePassword is only called below API 18.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            settings.setSavePassword(false);
        }
        // With level 1 and a 1080 by 2340 screen, the suffix is " Level/1 1080X2340"; the leading
        // space separates it from the existing agent string.
        String levelInfo = String.format(" Level/%s %dX%d", DeviceInfo.getInstance().getDeviceLevelVal(), DeviceInfo.getInstance().getScreenWidth(), DeviceInfo.getInstance().getScreenHeight());
        settings.setUserAgentString(settings.getUserAgentString() + levelInfo);

        settings.setNeedInitialFocus(true);
        settings.setJavaScriptEnabled(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Together these let script calls such as window.open reach the chrome client's
        // onCreateWindow.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // 启用 HTML5 local storage
        settings.setDomStorageEnabled(true);
        settings.setAppCachePath(getContext().getCacheDir().toString());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        super.setVerticalScrollbarOverlay(true);
        super.setOverScrollMode(OVER_SCROLL_NEVER);
        super.setSupportDownload(true);

        // Enables the JS bridge through its shared singleton.
        WVJsBridge.getInstance().setEnabled(true);
    }

    public TempWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
}
