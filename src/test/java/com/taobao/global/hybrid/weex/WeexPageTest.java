/*
 * Checks where a shop link lands in the hybrid page's Weex container. Before each test the shared
 * AppStateMonitor's stackCount is reset and remote config points the store page at STORE on this
 * machine; after each test that setting is cleared. One test starts the app with a deep link that
 * wraps the shop link and checks the Weex instance's bundle URL, the shown views and the absence
 * of a WebView. The other routes the shop link without starting the app and checks that the
 * container has no Weex instance and shows the store page in a WebView.
 */
package com.taobao.global.hybrid.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.global.hybrid.HybridActivity;
import com.taobao.orange.OrangeConfig;
import com.taobao.tmoversea.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.lifecycle.AppStateMonitor;
import host.Host;

/**
 * A link to a shop (its store page is a Weex page) opens in the hybrid page's Weex container, which
 * renders the page's bundle; before the app's start has started the Weex engine, the container shows
 * the page as a web page instead. The store page is on this machine (remote config urlOnline).
 */
@RunWith(RobolectricTestRunner.class)
public class WeexPageTest {
    /**
     * wh_weex=true marks the store address as a Weex page; the rendered bundle keeps this host and
     * path.
     */
    private static final String STORE = "http://127.0.0.1/store/index?wh_weex=true&wx_navbar_hidden=true";
    /**
     * The link's last path segment, seller-1, becomes the store page's sellerKey.
     */
    private static final String SHOP_LINK = "https://shop.storefront.example/shop/seller-1";

    @Before
    public void storePageOnThisMachine() {
        // The monitor is a singleton that outlives a test, so its count starts at zero in each
        // one.
        AppStateMonitor.getInstance().stackCount.set(0);
        OrangeConfig.getInstance().setConfig("shop_interceptor-android", "urlOnline", STORE);
    }

    @After
    public void dropStoreSetting() {
        OrangeConfig.getInstance().setConfig("shop_interceptor-android", "urlOnline", null);
    }

    /**
     * The fragment under HybridActivity's tag is expected to be the Weex container for a shop
     * link.
     */
    private static BaseWeexFragment container(Host host) {
        assertTrue(String.valueOf(host.top()), host.top() instanceof HybridActivity);
        HybridActivity page = (HybridActivity) host.top();
        return (BaseWeexFragment) page.getSupportFragmentManager().findFragmentByTag(HybridActivity.FRAGMENT_TAG);
    }

    @Test
    public void shopLinkOpensTheStoresWeexPage() {
        // Stored before the host starts, so its start reads it.
        app.platform.PlatformInfo.getStorage().putBoolean("introFinished", true);
        // Uri.encode keeps the shop link's colon and slashes inside the single url query value.
        Host host = new Host().start("https://go.storefront-deeplinks.example/business/link?url=" + Uri.encode(SHOP_LINK));
        // the web fallback starts the page 300 ms after the app's start has finished
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        host.settle();

        BaseWeexFragment weex = container(host);
        Uri rendered = Uri.parse(weex.wxsdkInstance.getBundleUrl());
        assertEquals("127.0.0.1", rendered.getHost());
        assertEquals("/store/index", rendered.getPath());
        // Taken from SHOP_LINK's path: .../shop/seller-1 gives sellerKey=seller-1.
        assertEquals("seller-1", rendered.getQueryParameter("sellerKey"));
        View content = host.top().findViewById(R.id.content);
        assertTrue(content.isShown());
        assertNotNull(weex.wxsdkInstance.getContainerView());
        assertTrue(weex.wxsdkInstance.getContainerView().isShown());
        assertEquals(View.GONE, host.top().findViewById(R.id.error_page).getVisibility());
        // No WebView was made, so the web fallback never ran.
        assertNull(weex.webView);
    }

    @Test
    public void beforeTheWeexEngineStartsThePageShowsAsAWebPage() {
        // The host is never started, so the app's start, and with it the Weex engine, has not run.
        Host host = new Host();
        ARouter.getInstance().build(Uri.parse(SHOP_LINK)).navigation(RuntimeEnvironment.getApplication());
        host.settle();

        BaseWeexFragment weex = container(host);
        assertNull(weex.wxsdkInstance);
        assertTrue(weex.webView.isShown());
        String loaded = shadowOf((WebView) weex.webView.getCoreView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1/store/index?wh_weex=true"));
        // The container adds hybrid=1 to the store address it loads as a web page.
        assertEquals("1", Uri.parse(loaded).getQueryParameter("hybrid"));
    }
}
