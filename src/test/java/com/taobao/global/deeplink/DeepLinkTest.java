package com.taobao.global.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.global.splash.intro.FirstEnteredActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.init.AppUnderTest;
import host.Host;

/** A link of the app's own scheme opens DeepLinkActivity, whose handlers resolve it and route to its page. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Before
    public void startApp() {
        AppUnderTest.start();
    }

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
}
