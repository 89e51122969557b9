package com.tmall.falsework.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.taobao.tmoversea.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import host.Host;


/** The full-screen viewer pages through the images it is given, from the given position, and closes on its button. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewer2ActivityTest {

    /** The viewer opened on three images, at the third. */
    private static ImageViewer2Activity openedAtTheThirdOfThreeImages() {
        String red = "res://" + R.drawable.ic_toast_error;
        String blue = "res://" + R.drawable.ic_toast_info;
        String green = "res://" + R.drawable.ic_toast_success;
        Intent intent = ImageViewer2Activity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                Arrays.asList(red, blue, green), 2, null);
        ActivityController<ImageViewer2Activity> controller = Robolectric.buildActivity(ImageViewer2Activity.class, intent);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        ImageViewer2Activity viewer = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    @Test
    public void opensAtTheGivenImageAndClosesOnItsButton() {
        ImageViewer2Activity viewer = openedAtTheThirdOfThreeImages();

        assertEquals(3, viewer.getViewPager().getAdapter().getItemCount());
        assertEquals(2, viewer.getViewPager().getCurrentItem());
        // A position outside the list keeps the page.
        viewer.showImages(viewer.getImages(), 7);
        assertEquals(2, viewer.getViewPager().getCurrentItem());

        new Host().tap(viewer.getButtonClose());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void closingHandsBackTheImageOnScreen() {
        ImageViewer2Activity viewer = openedAtTheThirdOfThreeImages();

        // Every exit ends in finish(), which hands the page on screen back to the caller.
        viewer.finish();
        assertEquals(2, shadowOf(viewer).getResultIntent().getIntExtra("EXTRA_CURRENT_POSITION", -1));
    }
}
