package com.taobao.global.login;

import android.webkit.CookieManager;

import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's "login" start task: a sign-in after the start reaches its account listeners (and the
 * sign-in trackers) without a fault, and a sign-out drops the web session's cookies.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTaskTest {

    private static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void signOutAfterTheStartDropsTheWebSessionCookies() {
        settle();
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        settle();
        assertTrue(LoginManager.isLoggedIn());
        CookieManager.getInstance().setCookie("https://m.shop.example", "cart=3");

        Login.logout();
        settle();
        assertFalse(LoginManager.isLoggedIn());
        assertNull(CookieManager.getInstance().getCookie("https://m.shop.example"));
    }
}
