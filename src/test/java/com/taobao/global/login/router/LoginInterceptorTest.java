package com.taobao.global.login.router;

import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.global.login.LoginManager;
import com.taobao.global.login.LoginStarter;
import com.taobao.global.myaccount.ui.AboutActivity;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account2.AccountListener;
import app.account2.AccountListenerHolder;
import host.Host;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A route marked needLogin waits at the login interceptor: a signed-out user gets the sign-in
 * screen first, and the page opens once the user is signed in; leaving the sign-in
 * screen drops the route.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginInterceptorTest {

    @Before
    public void signedOut() {
        // The sign-in SDK with the app's screens, as the app's "login" start task sets it up (its
        // account listeners aside: they would outlive this test in the shared broadcast manager).
        AccountListenerHolder holder = new AccountListenerHolder();
        holder.name = "";
        holder.listeners = new AccountListener[0];
        LoginStarter.initSdk(RuntimeEnvironment.getApplication(), holder);
        // A returning user (signed in once before), so the sign-in screen rather than registration.
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        shadowOf(getMainLooper()).idle();
        Login.logout();
    }

    private Host route(String uri) {
        ARouter.getInstance().build(Uri.parse(uri)).navigation(RuntimeEnvironment.getApplication());
        return new Host().settle();
    }

    @Test
    public void signedOutRouteOpensAfterSignIn() {
        Host host = route("/myaccount/about?needLogin=true");
        assertFalse(LoginManager.isLoggedIn());
        assertNotEquals(AboutActivity.class, host.top().getClass());

        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        host.settle();
        assertTrue(LoginManager.isLoggedIn());
        assertEquals(AboutActivity.class, host.top().getClass());
    }

    @Test
    public void leavingSignInDropsTheRoute() {
        Host host = route("/myaccount/about?needLogin=true");
        host.back();
        assertFalse(LoginManager.isLoggedIn());
        assertTrue(host.top() == null || host.top().getClass() != AboutActivity.class);
    }

    @Test
    public void signedInRouteOpensAtOnce() {
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        for (int i = 0; i < 300 && !LoginManager.isLoggedIn(); i++) {
            shadowOf(getMainLooper()).idle();
        }
        Host host = route("/myaccount/about?needLogin=true");
        assertEquals(AboutActivity.class, host.top().getClass());
    }
}
