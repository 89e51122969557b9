package com.taobao.global.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.orange.OrangeConfig;
import com.tmall.falsework.servicehub.ServiceHub;
import com.taobao.global.detail.ui.TmgProductDetailActivity;
import com.taobao.global.splash.intro.FirstEnteredActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.lifecycle.AppStateMonitor;
import app.splash.link.LinkSource;
import host.Host;

/** A link of the app's own scheme opens DeepLinkActivity, whose handlers resolve it and route to its page. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void ownSchemeLinkRoutesToTheScreenItNames() {
        Host host = new Host().start("shopapp://m.storefront.example/starter/intro?from=mail");

        assertTrue(String.valueOf(host.top()), host.top() instanceof FirstEnteredActivity);
        assertEquals("shopapp://m.storefront.example/starter/intro?from=mail",
                host.top().getIntent().getStringExtra(ARouter.RAW_URI));
    }

    @Test
    public void webBusinessLinkOpensTheLinkItWraps() {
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
    }

    @After
    public void dropRemoteWhiteList() {
        OrangeConfig.getInstance().setConfig("url_configs", "url_white_list", null);
    }

    @Test
    public void wrappedProductLinkOffTheBuiltInWhiteListIsDropped() {
        Host host = new Host().start(WRAPPED);

        assertFalse(host.top() instanceof DeepLinkActivity);
        assertNull(ServiceHub.getService(LinkSource.class).getName());
    }

    @Test
    public void wrappedProductLinkOnTheRemoteWhiteListOpensTheProductPage() {
        OrangeConfig.getInstance().setConfig("url_configs", "url_white_list", "[\".shop.example\"]");

        Host host = new Host().start(WRAPPED);

        assertTrue(String.valueOf(host.top()), host.top() instanceof TmgProductDetailActivity);
        assertEquals(PRODUCT + "?url=" + Uri.encode(PRODUCT), Uri.parse(host.top().getIntent().getStringExtra(ARouter.RAW_URI)).getQueryParameter("url"));
    }
}
