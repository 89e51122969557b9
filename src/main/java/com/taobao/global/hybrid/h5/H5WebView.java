/*
 * Configures every instance of this swipe-refresh UC web view at construction, since both
 * constructors call init. init turns off the Taobao network path through a static call, sets the
 * overview and wide-viewport layout, and adjusts the zoom settings. It also appends device level
 * and screen size to the user agent and enables the web config center and downloads.
 */
package com.taobao.global.hybrid.h5;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.util.AttributeSet;

import lib.web.kit.config.WebConfigCenter;

import com.tmall.falsework.platform.DeviceInfo;
import com.uc.webview.export.WebSettings;

import app.hybrid.webview.SwipeRefreshWebView;

public final class H5WebView extends SwipeRefreshWebView {

    public H5WebView(Context context) {
        super(context);
        init();
    }

    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        // A static setting, so it affects other web views in the process too.
        WVUCWebView.setUseTaobaoNetwork(false);
        WebSettings ws = getSettings();
        /* 扩大比例的缩放。设为 true */
        ws.setLoadWithOverviewMode(true);
        /* 使用宽视口（virtual viewport）进行排版。如果该值设置为 false，那么渲染树的布局宽度就取决于 WebView 控件的尺寸。
         在该模式下，页面内容的缩放通过设置 setInitialScale 方法进行控制。默认为 false。*/
        ws.setUseWideViewPort(true);
        ws.setBuiltInZoomControls(true);

        // Zoom support is set to false after built-in zoom controls are enabled.
        ws.setSupportZoom(false);

        // For a device level value L on a 1080 by 2400 screen, the suffix is " Level/L 1080X2400".
        String levelVal = String.format(" Level/%s %dX%d", DeviceInfo.getInstance().getDeviceLevelVal(), DeviceInfo.getInstance().getScreenWidth(), DeviceInfo.getInstance().getScreenHeight());
        // The suffix is added to this instance's own settings, so each view gets it once.
        String ua = ws.getUserAgentString() + levelVal;
        ws.setUserAgentString(ua);
        ws.setNeedInitialFocus(true);
        this.setVerticalScrollbarOverlay(true);

        WebConfigCenter.getInstance().setEnabled(true);
        setSupportDownload(true);
    }
}
