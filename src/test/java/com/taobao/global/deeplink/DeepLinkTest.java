/*
 * Starts links through Host and checks which activity ends up on top. Setup resets the
 * open-activity count and marks the intro finished, so each test runs as a returning user in a
 * fresh process; teardown clears the remote white list. Business links under
 * go.storefront-deeplinks.example carry their target in the url parameter. A wrapped product link
 * opens only when the remote white list admits it, and a wrapped web link to an unknown page
 * reaches the web page after a delay.
 */
package com.taobao.global.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.orange.OrangeConfig;
import com.tmall.falsework.servicehub.ServiceHub;
import com.taobao.global.detail.ui.TmgProductDetailActivity;
import com.taobao.global.hybrid.HybridActivity;
import com.taobao.global.maintab.navigator.NaviTabActivity;
import com.taobao.global.splash.intro.FirstEnteredActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import java.time.Duration;

import app.lifecycle.AppStateMonitor;
import app.platform.PlatformInfo;
import app.splash.link.LinkSource;
import host.Host;

/** A link of the app's own scheme opens DeepLinkActivity, whose handlers resolve it and route to its page. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void ownSchemeLinkRoutesToTheScreenItNames() {
        Host host = new Host().start("shopapp://m.storefront.example/starter/intro?from=mail");

        assertTrue(String.valueOf(host.top()), host.top() instanceof FirstEnteredActivity);
        // The raw link, query included, is handed to the opened page under ARouter.RAW_URI.
        assertEquals("shopapp://m.storefront.example/starter/intro?from=mail",
                host.top().getIntent().getStringExtra(ARouter.RAW_URI));
    }

    @Test
    public void webBusinessLinkOpensTheLinkItWraps() {
        // The wrapped link is encoded so that its own slashes and query stay inside the url
        // parameter.
        Host host = new Host().start("https://go.storefront-deeplinks.example/business/link?url="
                + Uri.encode("shopapp://m.storefront.example/starter/intro"));

        assertTrue(String.valueOf(host.top()), host.top() instanceof FirstEnteredActivity);
    }

    private static final String PRODUCT = "https://item.shop.example/products/900001.html";
    private static final String WRAPPED = "https://go.storefront-deeplinks.example/business/link?url=" + Uri.encode(PRODUCT);

    @Before
    public void freshProcess() {
        // activities that earlier tests in this JVM built and never closed still count as open
        AppStateMonitor.getInstance().stackCount.set(0);
        // a returning user: a first start would show the intro over the main screen the link opens
        PlatformInfo.getStorage().putBoolean("introFinished", true);
    }

    @After
    public void dropRemoteWhiteList() {
        // Clearing the white list leaves later tests with the built-in list alone.
        OrangeConfig.getInstance().setConfig("url_configs", "url_white_list", null);
    }

    @Test
    public void wrappedProductLinkOffTheBuiltInWhiteListIsDropped() {
        Host host = new Host().start(WRAPPED);

        // The link is dropped: DeepLinkActivity does not stay on top, and no link source name is
        // recorded.
        assertFalse(host.top() instanceof DeepLinkActivity);
        assertNull(ServiceHub.getService(LinkSource.class).getName());
    }

    @Test
    public void wrappedProductLinkOnTheRemoteWhiteListOpensTheProductPage() {
        // The remote white list is read as a JSON array, here holding ".shop.example", which the
        // product link's host item.shop.example ends with.
        OrangeConfig.getInstance().setConfig("url_configs", "url_white_list", "[\".shop.example\"]");

        Host host = new Host().start(WRAPPED);

        assertTrue(String.valueOf(host.top()), host.top() instanceof TmgProductDetailActivity);
        // The product page's raw URI keeps the business link's url parameter merged in, so its own
        // url parameter is the product link followed by ?url= and that link again.
        assertEquals(PRODUCT + "?url=" + Uri.encode(PRODUCT), Uri.parse(host.top().getIntent().getStringExtra(ARouter.RAW_URI)).getQueryParameter("url"));
    }

    @Test
    public void ownSchemeLinkToAnUnknownPageLeavesTheMainScreenItOpenedUnderneath() {
        Host host = new Host().start("shopapp://m.storefront.example/no/such/page?from=mail");

        // The main screen opened under the link stays on top when no page matches the path.
        assertTrue(String.valueOf(host.top()), host.top() instanceof NaviTabActivity);
    }

    @Test
    public void wrappedWebLinkToAnUnknownPageOpensItInTheWebPage() {
        String page = "https://www.storefront.example/campaign/summer";
        Host host = new Host().start("https://go.storefront-deeplinks.example/business/link?url=" + Uri.encode(page));
        // the web fallback starts the page 300 ms after the app's start has finished
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        host.settle();

        assertTrue(String.valueOf(host.top()), host.top() instanceof HybridActivity);
        // the business link's own query (its url) is merged into the link it wraps
        assertEquals(page + "?url=" + Uri.encode(page), host.top().getIntent().getStringExtra("targetUrl"));
    }
}
