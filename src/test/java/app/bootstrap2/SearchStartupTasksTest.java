package app.bootstrap2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.taobao.global.shop.MyFollowedStoreActivity;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;
import com.tmall.falsework.servicehub.ServiceHub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.appinfo.api.service.AppInfoService;
import app.platform.PlatformInfo;
import app.router.RouterConfig;
import app.router.RouterInitializer;
import app.router2.RouterStub;
import app.router2.UrlRouter;
import app.search.config.SearchConfig;
import app.tracking.page.PageTrackerImpl;
import app.tracking.page.service.TrackingService;
import app.webview.config.WebConfig;
import g.r.j.url.UrlWhiteListChecker;
import g.r.j.url.check.UrlCheck;

/** The "search" and "camerabuy" startup tasks: the search and web SDK settings they fill at start. */
@RunWith(RobolectricTestRunner.class)
public class SearchStartupTasksTest {
    private Application app;

    @Before
    public void initApp() {
        // What the Application does before its tasks: platform info, hub services, the router.
        app = RuntimeEnvironment.getApplication();
        PlatformInfo.init(app, PlatformInfo.ENV_ONLINE, "test", "appkey");
        ServiceHub.registerInstance(AppInfoService.class, PlatformInfo::getAppKey);
        ServiceHub.registerInstance(TrackingService.class, new PageTrackerImpl());
        ServiceHub.registerInstance(UrlCheck.class, new UrlWhiteListChecker());
        RouterInitializer.init(app, new RouterConfig());
    }

    @Test
    public void searchTaskOpensPagesThroughTheRouterAndFollowsSignIn() {
        SdkInitializer.init(app, new Object());
        SearchConfig config = SearchConfig.getInstance();
        assertEquals("appkey", config.getAppKey());
        assertEquals("test", config.getChannel());

        config.getEngine().openPage(app, "/followedStore/main");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MyFollowedStoreActivity.class.getName(), started.getComponent().getClassName());

        // The user id is read on each call, so a later sign-in shows up without a new init.
        assertTrue(android.text.TextUtils.isEmpty(config.getUserId()));
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        for (int i = 0; i < 20 && android.text.TextUtils.isEmpty(Login.getUserId()); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertFalse(android.text.TextUtils.isEmpty(config.getUserId()));
        assertEquals(Login.getUserId(), config.getUserId());
    }

    @Test
    public void cameraBuyTaskChecksScannedUrlsAgainstTheAllowedHosts() {
        UrlRouter.initSdk(app, new RouterStub());
        WebConfig config = WebConfig.getInstance();
        assertEquals("appkey", config.appKey);
        assertTrue(config.scanRecorder.accept("https://m.storefront.example/page"));
        assertFalse(config.scanRecorder.accept("https://evil.example/page"));
    }
}
