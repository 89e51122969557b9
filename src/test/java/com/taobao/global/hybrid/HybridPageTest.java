package com.taobao.global.hybrid;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.global.hybrid.h5.BaseH5Fragment;
import com.tmall.falsework.platform.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages in the app: /hybrid/page shows its targetUrl in the H5 fragment. The page is on this
 * machine (127.0.0.1); the WebView loads nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridPageTest {
    private Application app;

    @Before
    public void appStarted() {
        // The Application has run its start (router with its rewriters, hub services).
        app = RuntimeEnvironment.getApplication();
        // Device facts the web view reads; no start task of the app sets them up yet.
        DeviceInfo.init();
    }

    private HybridActivity open(Intent intent) {
        HybridActivity page = Robolectric.buildActivity(HybridActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return page;
    }

    @Test
    public void hybridPageRouteShowsTheTargetPage() {
        ARouter.getInstance().build("/hybrid/page").withString("targetUrl", "http://127.0.0.1/help.html").navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HybridActivity.class.getName(), started.getComponent().getClassName());

        HybridActivity page = open(started);
        BaseH5Fragment h5 = (BaseH5Fragment) page.getSupportFragmentManager().findFragmentByTag(HybridActivity.FRAGMENT_TAG);
        assertEquals("http://127.0.0.1/help.html", shadowOf((WebView) h5.getWebView().getCoreView()).getLastLoadedUrl());
    }

    @Test
    public void aPageThatFailedToLoadShowsAgainOnTryAgain() {
        ARouter.getInstance().build("/hybrid/page").withString("targetUrl", "http://127.0.0.1/help.html").navigation(app);
        HybridActivity page = open(shadowOf(app).getNextStartedActivity());
        BaseH5Fragment h5 = (BaseH5Fragment) page.getSupportFragmentManager().findFragmentByTag(HybridActivity.FRAGMENT_TAG);
        WebView core = (WebView) h5.getWebView().getCoreView();

        // The network is down: the load fails and the error page takes the page's place.
        shadowOf(core).getWebViewClient().onReceivedError(core, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", core.getUrl());
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, h5.errorView.getVisibility());

        // The network is back; the user taps "Try again".
        h5.errorView.refreshButton.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, h5.errorView.getVisibility());
        assertEquals(View.VISIBLE, h5.getWebView().getVisibility());
    }
}
