/*
 * Robolectric tests for the account tab. Each one starts signed out and reaches the tab through
 * start, "Start shopping" and "Account". Signed-in tests log alice in with pwdLogin and idle the
 * main looper before opening the tab, so the login result is in place first. The modules come from
 * the backend later, so shown polls settle until an expected text appears. The assertions then
 * check which texts are present or absent and which activity is on top after a tap.
 */
package com.taobao.global.myaccount.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taobao.global.maintab.navigator.NaviTabActivity;
import com.taobao.global.myaccount.ui.SettingActivity;
import com.taobao.global.profile.UserProfileActivity;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;
import com.taobao.tmoversea.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import host.Host;

/**
 * The account tab, chosen in the main screen's tab bar, shows the modules the backend sends:
 * signed out the sign-in header, signed in the user's name and orders; its header opens the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {

    @Before
    public void signedOut() {
        // Every test starts without a session, whatever an earlier test left behind.
        Login.logout();
    }

    private static Host accountTab() {
        Host host = new Host().start("");
        host.tap("Start shopping");
        host.tap("Account");
        // Confirms the tab-bar tap landed on the account destination before any content is
        // checked.
        assertEquals(R.id.navigation_myaccount, ((NaviTabActivity) host.top()).navController.getCurrentDestination().getId());
        return host;
    }

    private static List<String> shown(Host host, String text) {
        List<String> texts = host.settle().texts();
        // Polls up to 300 settles. If the text never appears, it still returns the last texts,
        // leaving the failure to the caller's assertion, whose message then lists what was shown.
        for (int i = 0; i < 300 && !texts.contains(text); i++) texts = host.settle().texts();
        return texts;
    }

    @Test
    public void signedOutTheAccountTabShowsSignInAndTheServices() {
        List<String> texts = shown(accountTab(), "Sign in");
        assertTrue(texts.toString(), texts.contains("Sign in"));
        assertTrue(texts.toString(), texts.contains("My Addresses"));
        // Orders appear only when signed in, so their absence is part of the signed-out check.
        assertFalse(texts.toString(), texts.contains("My Orders"));
    }

    @Test
    public void signedInTheAccountTabShowsTheUserAndOrdersAndOpensTheSettings() {
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        // Idling the main looper runs the posted login work before the tab opens, so the tab
        // renders signed in.
        shadowOf(Looper.getMainLooper()).idle();
        Host host = accountTab();
        List<String> texts = shown(host, "Alice Chen");
        assertTrue(texts.toString(), texts.contains("Alice Chen"));
        assertTrue(texts.toString(), texts.contains("My Orders"));
        assertFalse(texts.toString(), texts.contains("Sign in"));

        // The settings icon has no text to tap, so it is found by id.
        host.tap(host.top().findViewById(R.id.setting_icon));
        assertTrue(String.valueOf(host.top()), host.top() instanceof SettingActivity);
    }

    /** No screen in the app lists the orders: "View all" routes to /trade/orders, which no route table has, and nothing opens. */
    @Test
    public void myOrdersViewAllOpensNothingAsNoRouteHasTheOrderList() {
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        shadowOf(Looper.getMainLooper()).idle();
        Host host = accountTab();
        // Waits for the orders module so that "View all" exists before it is tapped.
        shown(host, "My Orders");

        host.tap("View all");
        assertTrue(String.valueOf(host.top()), host.top() instanceof NaviTabActivity);
        // The destination is unchanged as well as the activity, and the orders module is still on
        // screen.
        assertEquals(R.id.navigation_myaccount, ((NaviTabActivity) host.top()).navController.getCurrentDestination().getId());
        assertTrue(host.texts().toString(), host.texts().contains("My Orders"));
    }

    /** The orders row has six places and the backend sends one entry: a tap on the empty place beside it opens nothing. */
    @Test
    public void anEmptyPlaceInTheOrdersRowOpensNothing() {
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        shadowOf(Looper.getMainLooper()).idle();
        Host host = accountTab();
        shown(host, "All orders");

        // item2_action is the empty place next to the single order entry the backend sends.
        host.tap(host.top().findViewById(R.id.item2_action));
        assertTrue(String.valueOf(host.top()), host.top() instanceof NaviTabActivity);
        assertTrue(host.texts().toString(), host.texts().contains("All orders"));
    }

    @Test
    public void signedInTheUsersNameOpensTheProfile() {
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        shadowOf(Looper.getMainLooper()).idle();
        Host host = accountTab();
        shown(host, "Alice Chen");

        // the touch area over the avatar and the name
        host.tap(((android.view.View) Host.find(host.top().getWindow().getDecorView(), "Alice Chen").getParent())
                .findViewById(R.id.user_action));
        assertTrue(String.valueOf(host.top()), host.top() instanceof UserProfileActivity);
        // The profile page loads its own data, so the wait is on the birth date rather than the
        // name, which the account tab already showed.
        List<String> texts = shown(host, "1992-04-18");
        assertTrue(texts.toString(), texts.contains("Alice Chen") && texts.contains("1992-04-18"));
    }
}
