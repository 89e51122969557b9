package com.taobao.global.myaccount.ui;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.global.login.LoginManager;
import com.taobao.login4android.login.LoginController;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.dialog.ConfirmDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.platform.PlatformInfo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account settings (/myaccount/setting): its rows open their routes, and sign-out happens only
 * after the confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest {
    private Application app;

    @Before
    public void signedIn() {
        app = RuntimeEnvironment.getApplication();
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        shadowOf(getMainLooper()).idle();
    }

    private SettingActivity open(String path) {
        ARouter.getInstance().build(path).navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
        shadowOf(getMainLooper()).idle();
        return page;
    }

    private ConfirmDialogFragment confirm(SettingActivity page) {
        page.findViewById(R.id.logout_btn).performClick();
        shadowOf(getMainLooper()).idle();
        return (ConfirmDialogFragment) page.getSupportFragmentManager().findFragmentByTag("logout_tip");
    }

    @Test
    public void signOutAfterConfirmationClosesSettings() {
        SettingActivity page = open("/myaccount/setting");
        ConfirmDialogFragment dialog = confirm(page);
        assertTrue(LoginManager.isLoggedIn());

        dialog.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(LoginManager.isLoggedIn());
        assertTrue(page.isFinishing());
    }

    @Test
    public void cancellingTheConfirmationKeepsTheUserSignedIn() {
        SettingActivity page = open("/myaccount/setting");
        confirm(page).alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(LoginManager.isLoggedIn());
        assertFalse(page.isFinishing());
    }

    @Test
    public void securityRowShowsTheUsersEmailFromTheBackend() {
        SettingActivity page = open("/myaccount/setting");
        page.findViewById(R.id.security_action).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountSecurityActivity.class.getName(), next.getComponent().getClassName());

        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class, next).setup().get();
        idle();
        assertEquals("alice@mail.example", ((TextView) security.findViewById(R.id.email_tip)).getText().toString());
    }

    @Test
    public void aboutShowsTheAppVersion() {
        ARouter.getInstance().build("/myaccount/about").navigation(app);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        idle();
        assertEquals(PlatformInfo.getVersionName(), ((TextView) about.findViewById(R.id.app_version)).getText().toString());
    }

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
    }
}
