/*
 * Checks the bridge from two sides. Links under /tusou are started through Host and must leave
 * ISSYSCaptureActivity on top, while a link with an other path is fed straight into
 * FEISJSBridgeEnterActivity, which must finish without starting any activity.
 */
package com.cyrarex.feimagesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import lib.imagesearch.core.params.SearchArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Host;

/** The image-search deep-link bridge: the two /tusou links open the capture page, any other path closes. */
@RunWith(RobolectricTestRunner.class)
public class ImageSearchBridgeTest {

    @Test
    public void tusouLinksOpenTheCapturePageWithTheLinkArgs() {
        Host host = new Host().start("https://s.shop.example/tusou/index.html?pssource=home");
        assertEquals(ISSYSCaptureActivity.class, host.top().getClass());
        // The link's pssource query parameter comes back as the search source, here "home".
        assertEquals("home", SearchArgs.fromIntent(host.top().getIntent()).getSource());

        host = new Host().start("https://s.shop.example/tusou/recognizer.html");
        assertEquals(ISSYSCaptureActivity.class, host.top().getClass());
    }

    @Test
    public void anOtherPathClosesWithoutOpeningAnything() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://s.shop.example/tusou/other.html"));
        Activity bridge = Robolectric.buildActivity(FEISJSBridgeEnterActivity.class, intent).setup().get();
        assertTrue(bridge.isFinishing());
        // An empty queue of started activities shows the bridge started nothing before finishing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
