/*
 * Walks registration and sign-in through the running app from its start screen, with the test
 * backend supplying the verification codes. signIn taps from the start screen to the account tab's
 * Sign in. Whether that opens the registration or the sign-in screen depends on whether the device
 * has seen a signed-in user, which tests arrange by signing in and out first. Codes are read from
 * the backend's record of what it sent, and outcomes are checked on the login state, the backend's
 * user records, toasts and visible texts.
 */
package com.alibaba.global.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.register.ui.AliUserRegisterActivity;
import com.taobao.global.login.LoginManager;
import com.taobao.global.maintab.navigator.NaviTabActivity;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;
import com.taobao.tmoversea.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import backend.Catalog;
import backend.handlers.RegisterCodes;
import host.Host;

/**
 * Registration from the account tab's "Sign in": a user new on the device gets the phone registration
 * (the app's GB screens) at once, a returning one the sign-in screen, whose "Register" opens it. The
 * code the backend sent to the number, then a name and a password make the account, and the user is
 * signed in as it.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Before
    public void signedOut() {
        // Each test starts signed out, so the account tab offers Sign in.
        Login.logout();
    }

    /** From the start, the account tab's "Sign in". */
    private static Host signIn() {
        Host host = new Host().start("");
        host.tap("Start shopping");
        host.tap("Account");
        List<String> texts = host.settle().texts();
        // Settles up to 300 more times until the account tab shows Sign in.
        for (int i = 0; i < 300 && !texts.contains("Sign in"); i++) texts = host.settle().texts();
        // tap returns the host, so the caller continues from whichever screen Sign in opened.
        return host.tap("Sign in");
    }

    /** A user new on the device: "Sign in" opens the registration. */
    private static Host registrationScreen() {
        Host host = signIn();
        // Asserted here because every test using this helper relies on a device with no earlier
        // user.
        assertEquals(AliUserRegisterActivity.class, host.top().getClass());
        return host;
    }

    private static void type(Host host, int id, String text) {
        ((EditText) host.top().findViewById(id)).setText(text);
        host.settle();
    }

    private static void verifyPhone(Host host, String phone) {
        type(host, R.id.aliuser_register_mobile_et, phone);
        host.tap("Send code");
        // The backend keeps the code it sent to each number, and the test reads it from there
        // instead of from a message.
        String code = RegisterCodes.sentTo(Backend.get().state(), phone);
        assertNotNull("no code was sent to " + phone, code);
        type(host, R.id.aliuser_register_sms_code_et, code);
        // Next leads to the step that asks for a name and a password.
        host.tap("Next");
    }

    @Test
    public void aNewPhoneNumberRegistersAndSignsIn() {
        Host host = registrationScreen();
        verifyPhone(host, "0955123456");

        type(host, R.id.aliuser_register_nick_et, "dana");
        type(host, R.id.aliuser_register_password_et, "dana2024");
        host.tap("Register");

        assertTrue(LoginManager.isLoggedIn());
        assertEquals("dana", Login.getNick());
        Catalog.User user = Backend.get().state().user(Login.getUserId());
        // The new account in the backend keeps the phone number that received the code.
        assertEquals("0955123456", user.phone);
        List<String> texts = host.settle().texts();
        // The account tab may fill in later, so settling repeats up to 50 times before the name
        // and My Orders are checked.
        for (int i = 0; i < 50 && !texts.contains("dana"); i++) texts = host.settle().texts();
        assertTrue(texts.toString(), texts.contains("dana") && texts.contains("My Orders"));
    }

    @Test
    public void theSignInScreensRegisterRefusesANameAnotherAccountHas() {
        // Signing in once and then out again makes the user a returning one on this device, so
        // Sign in opens the sign-in screen.
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        shadowOf(getMainLooper()).idle();
        Login.logout();
        Host host = signIn();
        assertEquals(UserLoginActivity.class, host.top().getClass());
        host.tap("Register");
        assertEquals(AliUserRegisterActivity.class, host.top().getClass());
        verifyPhone(host, "0955123458");

        type(host, R.id.aliuser_register_nick_et, "alice");
        type(host, R.id.aliuser_register_password_et, "alice2024");
        host.tap("Register");

        assertEquals("This name is already taken", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.isLoggedIn());
        // No account was made for the new number.
        assertEquals(null, Backend.get().state().findUser("0955123458"));
    }

    @Test
    public void anEmailAddressRegistersToo() {
        Host host = registrationScreen();
        host.tap("Register with email");
        type(host, R.id.aliuser_register_email_et, "erin@mail.example");
        host.tap("Send code");
        String code = RegisterCodes.sentTo(Backend.get().state(), "erin@mail.example");
        assertNotNull("no code was sent", code);
        type(host, R.id.aliuser_register_email_code_et, code);
        host.tap("Next");

        type(host, R.id.aliuser_register_nick_et, "erin");
        type(host, R.id.aliuser_register_password_et, "erin2024");
        host.tap("Register");

        assertTrue(LoginManager.isLoggedIn());
        assertEquals("erin@mail.example", Backend.get().state().user(Login.getUserId()).email);
    }

    @Test
    public void aWrongCodeIsRefused() {
        Host host = registrationScreen();
        type(host, R.id.aliuser_register_mobile_et, "0955123457");
        host.tap("Send code");
        String code = RegisterCodes.sentTo(Backend.get().state(), "0955123457");
        // Types a code that always differs from the one sent: 111111 when the sent code is 000000,
        // otherwise 000000.
        type(host, R.id.aliuser_register_sms_code_et, code.equals("000000") ? "111111" : "000000");
        host.tap("Next");

        assertEquals("The verification code is wrong or has expired", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.isLoggedIn());
        // The user stays on the code step, where Send code or Next is still shown.
        assertTrue(host.texts().toString(), host.texts().contains("Send code") || host.texts().contains("Next"));
    }

    /** The slider check passed (its page's result): the code goes to the number typed. */
    @Test
    public void afterTheSliderCheckTheCodeGoesToTheNumber() {
        Host host = registrationScreen();
        type(host, R.id.aliuser_register_mobile_et, "0955123460");
        // The passed slider check is handed straight to the registration fragment in the content
        // frame as an activity result carrying these extras.
        Intent passed = new Intent().putExtra("sig", "sig-1").putExtra("csessionid", "cs-1").putExtra("token", "tk-1");
        ((AppCompatActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.aliuser_content_frame)
                .onActivityResult(257, 259, passed);
        host.settle();

        // The passed check alone must send a code to the typed number, without a tap on Send code.
        assertNotNull("no code was sent", RegisterCodes.sentTo(Backend.get().state(), "0955123460"));
    }

    @Test
    public void aNumberWithAnAccountShowsThatAccount() {
        Host host = registrationScreen();
        // This number already belongs to an account, so after the code step the screen lists that
        // account's name and number joined by a bar, and nobody is signed in.
        verifyPhone(host, "0912000001");

        assertTrue(host.texts().toString(), host.texts().contains("Alice Chen|0912000001"));
        assertFalse(LoginManager.isLoggedIn());
    }

    @Test
    public void aRefusedPhoneNumberShowsItsTipAndGetsNoCode() {
        Host host = registrationScreen();
        // Too short to be accepted as a phone number, so the error tip appears and the backend
        // records no code for it.
        type(host, R.id.aliuser_register_mobile_et, "12345");
        host.tap("Send code");

        TextView tip = host.top().findViewById(R.id.gb_user_reg_mobile_error_tips);
        assertTrue(tip.isShown());
        assertEquals("Enter a valid phone number", tip.getText().toString());
        assertNull(RegisterCodes.sentTo(Backend.get().state(), "12345"));
    }

    @Test
    public void aRefusedAccountNameShowsItsTipOnTheSignInScreen() {
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        shadowOf(getMainLooper()).idle();
        Login.logout();
        Host host = signIn();
        assertEquals(UserLoginActivity.class, host.top().getClass());
        // An account name containing a space must be refused with its tip on the sign-in screen.
        type(host, R.id.aliuser_login_account_et, "a b");
        type(host, R.id.aliuser_login_password_et, "secret1");
        host.tap("Sign in");

        TextView tip = host.top().findViewById(R.id.login_account_error_tips);
        assertTrue(tip.isShown());
        assertEquals("Enter an email address, a phone number or a user name", tip.getText().toString());
        assertFalse(LoginManager.isLoggedIn());
    }

    /** Registration's "Sign in" opens the sign-in screen over it: signing in there closes both. */
    @Test
    public void signingInFromTheRegistrationEndsOnTheAccountTab() {
        Host host = registrationScreen();
        // Registration's own Sign in link.
        host.tap("Sign in");
        assertEquals(UserLoginActivity.class, host.top().getClass());
        type(host, R.id.aliuser_login_account_et, "alice");
        type(host, R.id.aliuser_login_password_et, "secret1");
        host.tap("Sign in");

        assertTrue(LoginManager.isLoggedIn());
        // Both the sign-in and the registration screens have closed, leaving the main tab activity
        // on top.
        assertEquals(NaviTabActivity.class, host.top().getClass());
        List<String> texts = host.settle().texts();
        for (int i = 0; i < 50 && !texts.contains("Alice Chen"); i++) texts = host.settle().texts();
        assertTrue(texts.toString(), texts.contains("Alice Chen"));
    }

    /** The sign-in screen's "Register" opens the registration over it: registering there closes both. */
    @Test
    public void registeringFromTheSignInScreenEndsOnTheAccountTab() {
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        shadowOf(getMainLooper()).idle();
        Login.logout();
        Host host = signIn();
        host.tap("Register");
        verifyPhone(host, "0955123459");
        type(host, R.id.aliuser_register_nick_et, "fay");
        type(host, R.id.aliuser_register_password_et, "fay2024");
        host.tap("Register");

        assertEquals("fay", Login.getNick());
        // As with signing in, registering closes both screens and leaves the main tab activity on
        // top.
        assertEquals(NaviTabActivity.class, host.top().getClass());
    }
}
