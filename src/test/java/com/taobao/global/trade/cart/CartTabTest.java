package com.taobao.global.trade.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.ali.user.mobile.login.history.LoginHistoryManager;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.taobao.global.login.LoginStarter;
import com.taobao.global.maintab.navigator.NaviTabActivity;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;
import com.taobao.tmoversea.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.account2.AccountListener;
import app.account2.AccountListenerHolder;
import backend.AsUser;
import backend.handlers.CartAddHandler;
import host.Host;

/**
 * The cart tab chosen in the main screen's tab bar by a signed-out returning user: the cart's query
 * needs the user, so the sign-in screen comes; once signed in the tab shows the user's cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CartTabTest {

    @Before
    public void returningUserSignedOutWithACart() throws Exception {
        // The sign-in SDK with the app's screens, as the app's "login" start task sets it up, so
        // that this sign-in is remembered and the sign-in screen comes rather than registration.
        AccountListenerHolder holder = new AccountListenerHolder();
        holder.name = "";
        holder.listeners = new AccountListener[0];
        LoginStarter.initSdk(RuntimeEnvironment.getApplication(), holder);
        // A new process: the sign-in history is read from storage again.
        LoginHistoryManager.mLoginHistory = null;
        LoginHistoryManager.hadReadHistory = false;
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        shadowOf(Looper.getMainLooper()).idle();
        AsUser.call("alice", new CartAddHandler(), "{\"items\":[{\"itemId\":\"900001\",\"skuId\":\"900001001\",\"quantity\":2}]}");
        Login.logout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedOutTheCartTabAsksForSignInAndThenShowsTheCart() {
        Host host = new Host().start("");
        host.tap("Start shopping");
        host.tap("Cart");
        assertEquals(UserLoginActivity.class, host.top().getClass());

        android.app.Activity signIn = host.top();
        ((EditText) signIn.findViewById(R.id.aliuser_login_account_et)).setText("alice");
        ((EditText) signIn.findViewById(R.id.aliuser_login_password_et)).setText("secret");
        host.tap(signIn.findViewById(R.id.aliuser_login_login_btn));

        assertTrue(String.valueOf(host.top()), host.top() instanceof NaviTabActivity);
        assertEquals(R.id.navigation_cart, ((NaviTabActivity) host.top()).navController.getCurrentDestination().getId());
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("Trail Running Jacket"));
        assertTrue(shown, shown.contains("NT$3,780"));
    }

    @Test
    public void signedInTheCartTabChecksOutToTheCheckoutPage() {
        Host host = new Host();
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        shadowOf(Looper.getMainLooper()).idle();
        host.start("");
        host.tap("Start shopping");
        host.tap("Cart");
        host.tap("Check Out (2)");

        assertEquals("TMGBuyActivity", host.top().getClass().getSimpleName());
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("Trail Running Jacket"));
        assertTrue(shown, shown.contains("Place Order"));
    }

    @Test
    public void leavingTheSignInScreenShowsTheCartTabsSignInPrompt() {
        Host host = new Host().start("");
        host.tap("Start shopping");
        host.tap("Cart");
        host.back();

        assertTrue(String.valueOf(host.top()), host.top() instanceof NaviTabActivity);
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("Sign in to see your cart"));
        assertTrue(shown, !shown.contains("Trail Running Jacket"));

        host.tap("Sign in");
        assertEquals(UserLoginActivity.class, host.top().getClass());
        // Left again, the sign-in is given up: the cart's query no longer waits for it.
        host.back();
        assertTrue(host.texts().toString(), host.texts().toString().contains("Sign in to see your cart"));
    }
}
