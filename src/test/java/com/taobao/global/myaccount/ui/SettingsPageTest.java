/*
 * Robolectric tests for the settings, About and Account Security pages reached from the signed-in
 * account tab. alice is logged in before each test, with the main looper idled. The helpers chain:
 * accountTab waits for a name, settings taps the settings icon, and accountSecurity taps its row
 * and waits for the phone text. shown polls settle up to 300 times. Besides texts, the tests check
 * on-screen layout through getLocationOnScreen and the text Layout, and check NavToolbar's
 * navigation icon and arrow paint.
 */
package com.taobao.global.myaccount.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account settings, opened from the signed-in account tab's settings icon: its rows open their
 * pages, sign-out happens only after the confirmation; the tab's "About" shows the version and the
 * policy rows, under a dark back arrow on its light bar; the tab's "Account Security" shows the user's
 * email and phone from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest {

    @Before
    public void signedIn() {
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        // Runs the pending login work so every helper below starts signed in.
        shadowOf(getMainLooper()).idle();
    }

    private static List<String> shown(Host host, String text) {
        List<String> texts = host.settle().texts();
        for (int i = 0; i < 300 && !texts.contains(text); i++) texts = host.settle().texts();
        return texts;
    }

    private static Host accountTab() {
        // Alice Chen is what alice's header shows. Other users pass their own name.
        return accountTab("Alice Chen");
    }

    private static Host accountTab(String name) {
        Host host = new Host().start("");
        host.tap("Start shopping");
        host.tap("Account");
        // Waiting for the name means the signed-in header has loaded before any further tap is
        // made.
        shown(host, name);
        return host;
    }

    private static Host accountSecurity(String name, String phoneShown) {
        Host host = accountTab(name);
        host.tap("Account Security");
        assertTrue(String.valueOf(host.top()), host.top() instanceof AccountSecurityActivity);
        // The rows are filled from the backend, so the phone text is waited for before it is
        // asserted.
        List<String> texts = shown(host, phoneShown);
        assertTrue(texts.toString(), texts.contains(phoneShown));
        return host;
    }

    /** The row's tip (its value) is drawn at the row's end, right of its title and apart from it. */
    private static void assertApart(Activity page, int titleId, int tipId, String tip) {
        TextView title = page.findViewById(titleId);
        TextView value = page.findViewById(tipId);
        assertEquals(tip, value.getText().toString());
        // getLocationOnScreen gives the view's left edge. Adding the total left padding and the
        // first line's getLineLeft gives where the glyphs actually start, which can be well right
        // of the view's edge for end-aligned text. For example, a view at 300 with 16 padding and
        // lineLeft 400 has its text at 716.
        int[] titleAt = new int[2];
        int[] valueAt = new int[2];
        title.getLocationOnScreen(titleAt);
        value.getLocationOnScreen(valueAt);
        float valueTextLeft = valueAt[0] + value.getTotalPaddingLeft() + value.getLayout().getLineLeft(0);
        // The value text must start strictly past the title view's right edge.
        assertTrue(tip + " starts at " + valueTextLeft + ", its title ends at " + (titleAt[0] + title.getWidth()),
                valueTextLeft > titleAt[0] + title.getWidth());
        View row = (View) value.getParent();
        // The right end of the text is found the same way with getLineRight. It must reach the
        // row's inner right edge, with one pixel of slack for rounding.
        float valueTextRight = valueAt[0] + value.getTotalPaddingLeft() + value.getLayout().getLineRight(0);
        assertTrue(tip + " ends at " + valueTextRight + " in a row " + row.getWidth() + " wide",
                valueTextRight >= row.getWidth() - row.getPaddingRight() - 1);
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
        // The first tap only shows the confirmation, so the user is still signed in.
        assertTrue(LoginManager.isLoggedIn());

        // the confirmation's own "Log out"
        host.tap("Log out");
        assertFalse(LoginManager.isLoggedIn());
        // Once signed out, the settings page must no longer be on top.
        assertFalse(String.valueOf(host.top()), host.top() instanceof SettingActivity);
    }

    @Test
    public void cancellingTheConfirmationKeepsTheUserSignedIn() {
        Host host = settings();
        host.tap("Log out");
        host.tap("Cancel");
        // Cancel dismisses the dialog and nothing else.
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
    public void accountSecurityHasItsBarOnTopAndShowsTheEmailAndThePhoneWithItsCountryCode() {
        // The expected phone text has the country code, then two spaces, then the number.
        Host host = accountSecurity("Alice Chen", "+886  0912000001");
        Activity page = host.top();
        assertTrue(host.texts().toString(), host.texts().contains("Account Security"));
        NavToolbar bar = page.findViewById(R.id.toolbar);
        assertEquals("Account Security", String.valueOf(bar.getTitle()));
        int[] barAt = new int[2];
        int[] rowAt = new int[2];
        bar.getLocationOnScreen(barAt);
        page.findViewById(R.id.email_action).getLocationOnScreen(rowAt);
        // The bar's bottom edge must be at or above the first row's top, so no row starts under
        // the bar.
        assertTrue("bar at " + barAt[1] + ", first row at " + rowAt[1], barAt[1] + bar.getHeight() <= rowAt[1]);
        assertApart(page, R.id.email_title, R.id.email_tip, "alice@mail.example");
        assertApart(page, R.id.mobile_title, R.id.mobile_tip, "+886  0912000001");

        // the bar's back arrow closes the page
        View arrow = null;
        // The back arrow is the toolbar child ImageButton whose drawable is the navigation icon
        // itself. The identity comparison picks it out of any other image buttons.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton
                    && ((ImageButton) bar.getChildAt(i)).getDrawable() == bar.getNavigationIcon()) {
                arrow = bar.getChildAt(i);
            }
        }
        assertNotNull("no back arrow on the bar", arrow);
        host.tap(arrow);
        // Tapping back only has to start finishing the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aUserWithoutAPhoneSeesNotSet() {
        // dora's login replaces alice's from the @Before before the tab opens, and her header
        // shows the plain name dora.
        LoginController.getInstance().pwdLogin("dora", "secret1", false, null);
        shadowOf(getMainLooper()).idle();
        Host host = accountSecurity("dora", "Not set");
        assertEquals("Not set", ((TextView) host.top().findViewById(R.id.mobile_tip)).getText().toString());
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
        // Dark here means the strongest of the red, green and blue channels is below 0x80, the
        // middle of 0 to 255. For example, 0xFF333333 gives 0x33 and passes. Alpha is not
        // considered.
        assertTrue(Integer.toHexString(arrow), Math.max(Color.red(arrow), Math.max(Color.green(arrow), Color.blue(arrow))) < 0x80);
    }

    /** A bar whose navigation icon is set to none keeps none when its alpha changes. */
    @Test
    public void aBarWithoutItsNavigationIconTakesANewAlpha() {
        Host host = accountTab();
        host.tap("About");
        NavToolbar bar = host.top().findViewById(R.id.toolbar);
        // The white background gives the bar a background of its own before the alpha change,
        // unlike the next test.
        bar.setBackgroundColor(Color.WHITE);
        bar.setCustomNavigationIcon(NavToolbar.NavIcon.NONE);
        // Changing the alpha must not bring the removed icon back.
        bar.setAlpha(0.5f);
        assertNull(bar.getNavigationIcon());
    }

    /** About's bar has no background of its own (as the web page's), and still takes a new alpha. */
    @Test
    public void aBarWithoutABackgroundTakesANewAlpha() {
        Host host = accountTab();
        host.tap("About");
        NavToolbar bar = host.top().findViewById(R.id.toolbar);
        bar.setAlpha(0.5f);
        // With no background set, the navigation icon must still exist after the alpha change and
        // be a LayerDrawable.
        assertTrue(bar.getNavigationIcon() instanceof android.graphics.drawable.LayerDrawable);
    }
}
