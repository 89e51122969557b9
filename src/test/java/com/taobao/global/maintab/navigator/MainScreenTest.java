/*
 * Robolectric tests that drive the main tab screen through ARouter routes and new intents, and
 * check which bottom-navigation destination ends up current. The routed tests go through route,
 * which marks the intro as finished, navigates from the application context and lets Host settle
 * before anything is read. The intent tests build NaviTabActivity directly with an
 * ActivityController instead. tab reads the destination from the top activity's navController, so
 * it needs that activity to be a NaviTabActivity or the cast fails.
 */
package com.taobao.global.maintab.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.global.shop.MyFollowedStoreActivity;
import com.taobao.tmoversea.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import g.r.j.f0.splash.fetch.SplashMaterialManager;
import host.Host;

/** The main screen as routes open it: /maintab/home and the tab or page its parameters name. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static Host route(String uri) {
        // The flag is stored before navigation, so the route is taken with the intro already
        // marked as finished.
        app.platform.PlatformInfo.getStorage().putBoolean("introFinished", true);
        // The route is started from the application context rather than from an activity. settle()
        // follows so the started screen is up before the caller reads host.top().
        ARouter.getInstance().build(Uri.parse(uri)).navigation(RuntimeEnvironment.getApplication());
        return new Host().settle();
    }

    private static int tab(Host host) {
        // The NavController's current destination id is the tab actually shown, and the tests
        // compare it with the R.id.navigation_* ids.
        return ((NaviTabActivity) host.top()).navController.getCurrentDestination().getId();
    }

    @Test
    public void aTabsOwnPathOpensTheMainScreenOnThatTab() {
        // The redirect is URL-encoded so its own slashes, and in the next test its own query, stay
        // one value of the redirectUrl parameter instead of splitting the outer URI.
        Host host = route("/maintab/home?redirectUrl=" + Uri.encode("/maintab/mall"));
        assertEquals(R.id.navigation_mall, tab(host));
        // The bottom bar's selected item is checked too, so the bar must follow the navigation
        // destination and not only the content.
        assertEquals(R.id.navigation_mall, ((NaviTabActivity) host.top()).bottomNav.getSelectedItemId());
    }

    @Test
    public void tabPathInTheRedirectPicksTheTab() {
        // Here the redirect points at /maintab/home itself, and only its nested tabPath names the
        // mall tab.
        Host host = route("/maintab/home?redirectUrl=" + Uri.encode("/maintab/home?tabPath=/maintab/mall"));
        assertEquals(R.id.navigation_mall, tab(host));
    }

    @Test
    public void tabIndexOfANewIntentSwitchesTheOpenMainScreen() {
        ActivityController<NaviTabActivity> main = Robolectric.buildActivity(NaviTabActivity.class).setup();
        // With no extras the screen starts on the home destination.
        assertEquals(R.id.navigation_home, main.get().navController.getCurrentDestination().getId());

        // newIntent hands the extras to the activity the controller already holds. tabIndex 1 must
        // select the mall tab, and tabPath /maintab/main must select home again.
        main.newIntent(new Intent().putExtra("tabIndex", 1));
        assertEquals(R.id.navigation_mall, main.get().navController.getCurrentDestination().getId());
        main.newIntent(new Intent().putExtra("tabPath", "/maintab/main"));
        assertEquals(R.id.navigation_home, main.get().navController.getCurrentDestination().getId());
    }

    @Test
    public void comingBackToTheMainScreenSchedulesTheSplashSyncAgain() {
        ActivityController<NaviTabActivity> main = Robolectric.buildActivity(NaviTabActivity.class).setup();
        // The start's own sync is dropped with its manager: waiting on the shared pool, it would run into a later test.
        SplashMaterialManager.instance.scheduledTask.cancel(true);
        SplashMaterialManager.instance = null;
        // The user opens another screen and comes back.
        main.pause().stop().restart().resume();
        assertNotNull(SplashMaterialManager.instance);
        // The task scheduled by the return is cancelled for the same reason as the first one.
        SplashMaterialManager.instance.scheduledTask.cancel(true);
    }

    @Test
    public void redirectUrlRoutesOnToItsPage() {
        Host host = route("/maintab/home?redirectUrl=" + Uri.encode("/followedStore/main"));
        // The top activity is the assertion message, so a failure names the screen that opened
        // instead.
        assertTrue(String.valueOf(host.top()), host.top() instanceof MyFollowedStoreActivity);
    }
}
