/*
 * Signs in through the LINE button of the sign-in screen. Setup leaves a returning user signed
 * out; openSignInScreen routes a needLogin page so that the sign-in screen comes up.
 * LineLoginApi.answerNextSignIn sets the account, name and access token the LINE screen answers
 * next; the tap on the LINE button then runs the whole sign-in. Success is checked by sign-in
 * state, nick, login type and the held About page coming to the top; refusals are checked by the
 * screen staying and the latest toast.
 */
package com.taobao.global.login;

import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.taobao.global.myaccount.ui.AboutActivity;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;
import com.taobao.login4android.session.SessionManager;
import com.taobao.tmoversea.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.Host;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Social sign-in from the app's sign-in screen: a route marked needLogin shows the sign-in screen; its
 * LINE button goes through the social sign-in helpers to the LINE SDK's screen, and the account that
 * screen answers signs the user in (the gateway's social sign-in), after which the held route opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    @Before
    public void returningUserSignedOut() {
        // Signed in once before on this device, so the sign-in screen comes rather than registration.
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        // Idling lets the sign-in complete before the sign-out, so the device keeps a previous
        // sign-in.
        shadowOf(getMainLooper()).idle();
        Login.logout();
    }

    private Host openSignInScreen() {
        // The host's start is followed by a tap, so the route is sent once the start screen has
        // been passed.
        Host host = new Host().start("");
        host.tap("Start shopping");
        return openSignInScreen(host);
    }

    /**
     * Taking a host lets a second sign-in round reuse the same running app.
     */
    private Host openSignInScreen(Host host) {
        // needLogin=true holds the About route until someone signs in.
        ARouter.getInstance().build(Uri.parse("/myaccount/about?needLogin=true")).navigation(RuntimeEnvironment.getApplication());
        host.settle();
        assertEquals(UserLoginActivity.class, host.top().getClass());
        return host;
    }

    @Test
    public void lineAccountSignsTheUserIn() {
        Host host = openSignInScreen();

        // Arguments are the LINE user id, display name and access token.
        LineLoginApi.answerNextSignIn("U4f2a91", "Mei", "line-access-1");
        host.tap(host.top().findViewById(R.id.sns_line));

        assertTrue(LoginManager.isLoggedIn());
        // The nick is "line:" plus the LINE user id, not the display name.
        assertEquals("line:U4f2a91", Login.getNick());
        assertEquals("snsLogin", SessionManager.getInstance(RuntimeEnvironment.getApplication()).getLoginType());
        // After the sign-in, the held About route opens.
        assertEquals(AboutActivity.class, host.top().getClass());
    }

    @Test
    public void sameLineAccountIsTheSameUserNextTime() {
        Host host = openSignInScreen();
        LineLoginApi.answerNextSignIn("U77", "Ken", "line-access-2");
        host.tap(host.top().findViewById(R.id.sns_line));
        // The first user id is kept; the second round uses the same LINE id with a different
        // access token and must map to that same user.
        String first = Login.getUserId();
        Login.logout();

        openSignInScreen(host);
        LineLoginApi.answerNextSignIn("U77", "Ken", "line-access-3");
        host.tap(host.top().findViewById(R.id.sns_line));
        assertEquals(first, Login.getUserId());
    }

    @Test
    public void lineNotAvailableKeepsTheUserSignedOut() {
        Host host = openSignInScreen();

        // No answer is set, so the LINE screen gives no account and the sign-in fails with the
        // auth-fail toast.
        host.tap(host.top().findViewById(R.id.sns_line));

        assertFalse(LoginManager.isLoggedIn());
        assertEquals(UserLoginActivity.class, host.top().getClass());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.aliuser_SNS_platform_auth_fail),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void platformAnswerWithoutTokenIsRefused() {
        Host host = openSignInScreen();

        // An empty access token is refused with its own toast, and the user stays on the sign-in
        // screen.
        LineLoginApi.answerNextSignIn("U90", "Ann", "");
        host.tap(host.top().findViewById(R.id.sns_line));

        assertFalse(LoginManager.isLoggedIn());
        assertEquals(UserLoginActivity.class, host.top().getClass());
        assertEquals("The platform's sign-in was not confirmed", ShadowToast.getTextOfLatestToast());
    }
}
