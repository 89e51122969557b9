package app.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.taobao.orange.OrangeConfig;
import com.taobao.tmoversea.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.init.AppUnderTest;
import app.platform.PlatformInfo;

/** The main screen's update check: a version that remote config forces must update, and cancelling closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @After
    public void clearConfig() {
        OrangeConfig.getInstance().setConfig("update-config-android", "forces", null);
    }

    @Test
    public void forcedVersionStartsTheImmediateUpdateAndCancelClosesTheScreen() {
        AppUnderTest.start();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        Activity home = controller.setup().get();
        FrameLayout root = new FrameLayout(home);
        home.setContentView(root);
        UpdateManager updates = new UpdateManager(home, root, null);
        OrangeConfig.getInstance().setConfig("update-config-android", "forces",
                PlatformInfo.getVersionCode() + ",9000-9100");

        // The store has no update to offer: nothing starts.
        FakeAppUpdateManager store = new FakeAppUpdateManager(home);
        updates.mAppUpdateManager = store;
        updates.checkForUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(updates.forceUpdate);
        assertFalse(store.isImmediateFlowVisible());

        store.setUpdateAvailable(PlatformInfo.getVersionCode() + 1);
        updates.checkForUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(updates.forceUpdate);
        assertTrue(store.isImmediateFlowVisible());

        store.userRejectsUpdate();
        updates.onActivityResult(1776, Activity.RESULT_CANCELED);
        assertTrue(home.isFinishing());
    }
}
