package com.zalnotra.android.search.srp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Host;

/** The result page (/search/result), reached by a search-host link that the path-replace rules send there. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultPageTest {
    private Application app;

    @Before
    public void app() {
        app = RuntimeEnvironment.getApplication();
    }

    private Host open(String url) {
        Host host = new Host();
        ARouter.getInstance().build(Uri.parse(url)).navigation(app);
        return host.settle();
    }

    @Test
    public void aSearchLinkListsTheCatalogueProductsOfItsKeyword() {
        Host host = open("https://search.shop.example/catalog/?q=jacket");
        assertEquals(SearchResultActivity.class, host.top().getClass());
        assertTrue(host.texts().toString(), host.texts().contains("Trail Running Jacket"));
        assertFalse(host.texts().toString(), host.texts().contains("Cast Iron Skillet 26 cm"));
    }
}
