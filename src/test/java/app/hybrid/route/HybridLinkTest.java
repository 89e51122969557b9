/*
 * Routes links through the app router and checks which activity ends on top and which URL the
 * hybrid page's WebView last loaded. Before each test a user signs in and then logs out, so every
 * case starts signed out. route() navigates and settles the host; shownUrl() reaches the hybrid
 * activity's H5 fragment by its tag and reads the loaded URL from the Robolectric WebView shadow.
 */
package app.hybrid.route;

import android.net.Uri;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.taobao.global.hybrid.HybridActivity;
import com.taobao.global.hybrid.h5.BaseH5Fragment;
import com.taobao.global.login.LoginManager;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;
import com.tmall.falsework.platform.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Host;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web link routed in the app (the "router" task's HybridDegradeInterceptor) opens in the hybrid
 * page; a link marked needLogin waits for the sign-in first. The pages are on this machine
 * (127.0.0.1); the WebView loads nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridLinkTest {

    @Before
    public void returningUserSignedOut() {
        DeviceInfo.init();
        // Sign-in finishes on the main looper, so idle before logging out; otherwise the logout
        // could run before the sign-in it undoes.
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        shadowOf(getMainLooper()).idle();
        Login.logout();
    }

    private static Host route(String link) {
        Host host = new Host();
        // Navigation starts from the application context, not from an activity.
        ARouter.getInstance().build(Uri.parse(link)).navigation(RuntimeEnvironment.getApplication());
        return host.settle();
    }

    private static String shownUrl(Host host) {
        HybridActivity page = (HybridActivity) host.top();
        // The casts assume the top page is the hybrid activity holding its H5 fragment; any other
        // page fails here with a ClassCastException.
        BaseH5Fragment h5 = (BaseH5Fragment) page.getSupportFragmentManager().findFragmentByTag(HybridActivity.FRAGMENT_TAG);
        return shadowOf((WebView) h5.getWebView().getCoreView()).getLastLoadedUrl();
    }

    @Test
    public void webLinkOpensInTheHybridPage() {
        Host host = route("http://127.0.0.1/promo/summer.html?spm=a2.home.banner.1");

        assertEquals(HybridActivity.class, host.top().getClass());
        // The loaded URL keeps the query string, spm parameter included, unchanged.
        assertEquals("http://127.0.0.1/promo/summer.html?spm=a2.home.banner.1", shownUrl(host));
    }

    @Test
    public void webLinkMarkedNeedLoginOpensAfterSignIn() {
        Host host = route("http://127.0.0.1/orders.html?needLogin=true");
        // A needLogin link shows the sign-in page first instead of the hybrid page.
        assertEquals(UserLoginActivity.class, host.top().getClass());

        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        // Settling after the sign-in lets the held navigation go on to the hybrid page.
        host.settle();

        assertTrue(LoginManager.isLoggedIn());
        assertEquals(HybridActivity.class, host.top().getClass());
        // The needLogin parameter stays in the URL the page loads.
        assertEquals("http://127.0.0.1/orders.html?needLogin=true", shownUrl(host));
    }
}
