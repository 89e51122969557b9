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

/** The image-search deep-link bridge: the two /tusou paths open the capture page, any other path closes. */
@RunWith(RobolectricTestRunner.class)
public class ImageSearchBridgeTest {

    private Activity open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return Robolectric.buildActivity(FEISJSBridgeEnterActivity.class, intent).setup().get();
    }

    @Test
    public void tusouLinksOpenTheCapturePageWithTheLinkArgs() {
        open("https://s.shop.example/tusou/index.html?pssource=home");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.cyrarex.feimagesearch.ISSYSCaptureActivity", next.getComponent().getClassName());
        assertEquals("home", SearchArgs.fromIntent(next).getSource());

        open("https://s.shop.example/tusou/recognizer.html");
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.cyrarex.feimagesearch.ISSYSCaptureActivity", next.getComponent().getClassName());
    }

    @Test
    public void anOtherPathClosesWithoutOpeningAnything() {
        Activity bridge = open("https://s.shop.example/tusou/other.html");
        assertTrue(bridge.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
