/*
 * Checks UpdateManager against Play's FakeAppUpdateManager. Each test swaps the fake into
 * mAppUpdateManager before calling checkForUpdate, then idles or settles so the store's callbacks
 * run. Remote config under "update-config-android" picks the flow: "forces" lists versions that
 * get the immediate update, and "updates" lists versions that are offered a flexible update.
 * clearConfig nulls both keys afterwards, since the config instance is shared.
 */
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

import app.platform.PlatformInfo;
import com.taobao.global.maintab.navigator.NaviTabActivity;
import host.Host;

/** The main screen's update check: a version that remote config forces must update, and cancelling closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @After
    public void clearConfig() {
        OrangeConfig.getInstance().setConfig("update-config-android", "forces", null);
        OrangeConfig.getInstance().setConfig("update-config-android", "updates", null);
    }

    @Test
    public void forcedVersionStartsTheImmediateUpdateAndCancelClosesTheScreen() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // An AppCompat theme is set before setup, because AppCompatActivity refuses to start
        // without one.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        Activity home = controller.setup().get();
        FrameLayout root = new FrameLayout(home);
        home.setContentView(root);
        UpdateManager updates = new UpdateManager(home, root, null);
        // The list names the running version, so this build counts as forced.
        OrangeConfig.getInstance().setConfig("update-config-android", "forces",
                PlatformInfo.getVersionCode() + ",9000-9100");

        // The store has no update to offer: nothing starts.
        FakeAppUpdateManager store = new FakeAppUpdateManager(home);
        updates.mAppUpdateManager = store;
        updates.checkForUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        // With no update in the store, the forced flag stays false and no flow opens.
        assertFalse(updates.forceUpdate);
        assertFalse(store.isImmediateFlowVisible());

        // One version ahead is available, so the forced version now opens the immediate flow.
        store.setUpdateAvailable(PlatformInfo.getVersionCode() + 1);
        updates.checkForUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(updates.forceUpdate);
        assertTrue(store.isImmediateFlowVisible());

        store.userRejectsUpdate();
        // A cancelled result for request code 1776 finishes the screen, so a forced update cannot
        // be skipped.
        updates.onActivityResult(1776, Activity.RESULT_CANCELED);
        assertTrue(home.isFinishing());
    }

    @Test
    public void theMainScreenChecksOnceIdleAndAFlexibleUpdateIsOfferedWhenDownloaded() {
        // Runs the app from launch and taps through the intro until the main screen is on top.
        Host host = new Host().start("").tap("Start shopping");
        NaviTabActivity main = (NaviTabActivity) host.top();
        // The main screen's first idle pass made the check; the store answered no update.
        UpdateManager updates = main.tabCoordinator;
        assertFalse(updates.forceUpdate);
        assertFalse(main.isFinishing());

        // Remote config lists this version for a flexible update and the store has one.
        OrangeConfig.getInstance().setConfig("update-config-android", "updates", String.valueOf(PlatformInfo.getVersionCode()));
        // A fresh fake replaces the one the main screen's own check used.
        FakeAppUpdateManager store = new FakeAppUpdateManager(main);
        store.setUpdateAvailable(PlatformInfo.getVersionCode() + 1);
        updates.mAppUpdateManager = store;
        updates.checkForUpdate();
        host.settle();
        // A flexible update asks for confirmation and does not set the forced flag.
        assertTrue(store.isConfirmationDialogVisible());
        assertFalse(updates.forceUpdate);

        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
        // Once the download completes and settles, a snackbar is shown; on failure the message
        // prints the screen's texts.
        host.settle();
        assertTrue(String.valueOf(host.texts()), updates.snackbar != null && updates.snackbar.isShown());
    }
}
