package com.taobao.global.myaccount.ui;

import android.graphics.Color;
import android.widget.TextView;

import com.taobao.global.login.LoginManager;
import com.taobao.login4android.login.LoginController;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import host.Host;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account settings, opened from the signed-in account tab's settings icon: its rows open their
 * pages, sign-out happens only after the confirmation; the tab's "About" shows the version and the
 * policy rows, under a dark back arrow on its light bar.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest {

    @Before
    public void signedIn() {
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        shadowOf(getMainLooper()).idle();
    }

    private static List<String> shown(Host host, String text) {
        List<String> texts = host.settle().texts();
        for (int i = 0; i < 300 && !texts.contains(text); i++) texts = host.settle().texts();
        return texts;
    }

    private static Host accountTab() {
        Host host = new Host().start("");
        host.tap("Start shopping");
        host.tap("Account");
        shown(host, "Alice Chen");
        return host;
    }

    private static Host settings() {
        Host host = accountTab();
        host.tap(host.top().findViewById(R.id.setting_icon));
        assertTrue(String.valueOf(host.top()), host.top() instanceof SettingActivity);
        return host;
    }

    @Test
    public void signOutAfterConfirmationClosesSettings() {
        Host host = settings();
        host.tap("Log out");
        assertTrue(LoginManager.isLoggedIn());

        // the confirmation's own "Log out"
        host.tap("Log out");
        assertFalse(LoginManager.isLoggedIn());
        assertFalse(String.valueOf(host.top()), host.top() instanceof SettingActivity);
    }

    @Test
    public void cancellingTheConfirmationKeepsTheUserSignedIn() {
        Host host = settings();
        host.tap("Log out");
        host.tap("Cancel");
        assertTrue(LoginManager.isLoggedIn());
        assertTrue(String.valueOf(host.top()), host.top() instanceof SettingActivity);
    }

    @Test
    public void securityRowShowsTheUsersEmailFromTheBackend() {
        Host host = settings();
        host.tap("Account Security");
        assertTrue(String.valueOf(host.top()), host.top() instanceof AccountSecurityActivity);
        shown(host, "alice@mail.example");
        assertEquals("alice@mail.example", ((TextView) host.top().findViewById(R.id.email_tip)).getText().toString());
    }

    @Test
    public void aboutShowsTheAppVersionAndThePolicyRows() {
        Host host = accountTab();
        host.tap("About");
        assertTrue(String.valueOf(host.top()), host.top() instanceof AboutActivity);
        List<String> texts = shown(host, "Privacy Policy");
        assertEquals("1.0.0", ((TextView) host.top().findViewById(R.id.app_version)).getText().toString());
        assertTrue(texts.toString(), texts.contains("Terms of Service") && texts.contains("Privacy Policy"));
    }

    @Test
    public void aboutsBackArrowIsDarkOnItsLightBar() {
        Host host = accountTab();
        host.tap("About");
        NavToolbar bar = host.top().findViewById(R.id.toolbar);
        int arrow = bar.drawerArrowDrawable.paint.getColor();
        assertTrue(Integer.toHexString(arrow), Math.max(Color.red(arrow), Math.max(Color.green(arrow), Color.blue(arrow))) < 0x80);
    }
}
