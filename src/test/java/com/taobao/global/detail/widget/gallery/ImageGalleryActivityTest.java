/*
 * Opens the product page, then starts the zoomable gallery from it for a result, with two images
 * and start index 1. The test checks that the second image shows without the first image's author,
 * and that tapping the first thumbnail shows that image with its author and caption. After back,
 * it checks that the gallery finished with RESULT_OK and returned position 0.
 */
package com.taobao.global.detail.widget.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.global.detail.data.ImagePreviewData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import host.Host;

/** The older zoomable gallery, started from the product page with its own intent: pages, thumbnails, the position it returns on back. */
@RunWith(RobolectricTestRunner.class)
public class ImageGalleryActivityTest {

    @Test
    public void aThumbnailShowsItsImageAndCloseReturnsThePositionReached() {
        Host host = new Host();
        ARouter.getInstance().build("/product/detail").withString("url", "https://item.shop.example/products/900001.html")
                .navigation(RuntimeEnvironment.getApplication());
        // Waits for the page to settle so the gallery is started from the detail activity.
        Activity page = host.settle().top();
        List<ImagePreviewData> images = List.of(
                new ImagePreviewData("https://img.shop.example/900001-1.jpg", "m***a", null, "Packs into its own pocket."),
                new ImagePreviewData("https://img.shop.example/900001-2.jpg", null, null, null));
        // Start index 1 is the second image; request code 7 makes the gallery return a result to
        // the page.
        page.startActivityForResult(ImageGalleryActivity.Companion.createIntent(page, images, 1, false), 7);
        Activity gallery = host.settle().top();
        assertTrue(host.texts().toString(), host.texts().contains("2 / 2"));
        // The second image has no author, so the first image's author must not show.
        assertFalse(host.texts().toString(), host.texts().contains("m***a"));

        // Child 0 of the thumbnail list is the first image's thumbnail.
        host.tap(((ViewGroup) gallery.findViewById(com.taobao.tmoversea.android.R.id.recycler_previews)).getChildAt(0));
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of("1 / 2", "m***a", "Packs into its own pocket.")));

        host.back();
        assertEquals(page, host.top());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // The default -1 tells a missing extra apart from position 0.
        assertEquals(0, shadowOf(gallery).getResultIntent().getIntExtra("EXTRA_CURRENT_POSITION", -1));
    }
}
