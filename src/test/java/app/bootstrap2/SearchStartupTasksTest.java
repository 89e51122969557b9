/*
 * Runs the app's real start-up under Robolectric and checks what it wrote into two settings
 * singletons. The first test inits the search SDK, opens a page through the search engine, waits
 * on a Host until that activity is on top, then signs in to show that the user id is read live.
 * The second inits the router SDK and checks that the web settings' scan recorder accepts one host
 * and refuses another.
 */
package app.bootstrap2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.taobao.global.shop.MyFollowedStoreActivity;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.platform.PlatformInfo;
import app.router2.RouterStub;
import app.router2.UrlRouter;
import app.search.config.SearchConfig;
import app.webview.config.WebConfig;
import host.Host;

/** The "search" and "camerabuy" startup tasks: the search and web SDK settings they fill at start. */
@RunWith(RobolectricTestRunner.class)
public class SearchStartupTasksTest {
    private Application app;

    @Before
    public void app() {
        // The Application (MainApplication) has set up platform info, the hub services and the router.
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void searchTaskOpensPagesThroughTheRouterAndFollowsSignIn() {
        // Init fills the SearchConfig singleton, and its app key and channel must equal
        // PlatformInfo's values exactly.
        SdkInitializer.init(app, new Object());
        SearchConfig config = SearchConfig.getInstance();
        assertEquals(PlatformInfo.getAppKey(), config.getAppKey());
        assertEquals(PlatformInfo.getChannel(), config.getChannel());

        Host host = new Host();
        config.getEngine().openPage(app, "/followedStore/main");
        // openPage only starts the navigation; settle lets the host run what is pending so top()
        // reports the launched activity, and the message prints whatever is on top instead.
        host.settle();
        assertTrue(String.valueOf(host.top()), host.top() instanceof MyFollowedStoreActivity);

        // The user id is read on each call, so a later sign-in shows up without a new init.
        assertTrue(android.text.TextUtils.isEmpty(config.getUserId()));
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        // Sign-in completes on the main looper, so idle it at most 20 times until Login has an id;
        // the bound keeps a stalled sign-in from hanging the test and lets the assert below fail.
        for (int i = 0; i < 20 && android.text.TextUtils.isEmpty(Login.getUserId()); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertFalse(android.text.TextUtils.isEmpty(config.getUserId()));
        // Both reads happen after the sign-in, so equality shows the config has no value of its
        // own cached from init time.
        assertEquals(Login.getUserId(), config.getUserId());
    }

    @Test
    public void cameraBuyTaskChecksScannedUrlsAgainstTheAllowedHosts() {
        // The web settings are filled by the router SDK's init, not by the search init above.
        UrlRouter.initSdk(app, new RouterStub());
        WebConfig config = WebConfig.getInstance();
        assertEquals(PlatformInfo.getAppKey(), config.appKey);
        assertTrue(config.scanRecorder.accept("https://m.storefront.example/page"));
        assertFalse(config.scanRecorder.accept("https://evil.example/page"));
    }
}
