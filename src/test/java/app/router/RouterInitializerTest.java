/*
 * Checks the router startup wiring by going through ARouter the way callers do. Before each test,
 * the process-wide RouterRegistry lists and the tab page map are saved and cleared. A tracking
 * service that records page URLs is registered, and then RouterInitializer runs with four URI
 * interceptors and three route interceptors. Tests then build or navigate postcards and check the
 * resulting path, query, started screen, and the handled and tracked logs. After each test, the
 * saved registry lists and tab map are put back so later tests see the app's own state.
 */
package app.router;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.alibaba.android.arouter.facade.service.PathReplaceService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.global.launcher.CommonPathReplaceInterceptor;
import com.taobao.global.maintab.tabpage.TabPageManager;
import com.taobao.global.router.RouterDegradeService;
import com.taobao.global.router.RouterPathReplaceService;
import com.taobao.global.splash.intro.FirstEnteredActivity;
import com.tmall.falsework.servicehub.ServiceHub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.maintab.MainTabInitializer;
import app.maintab.TabConfig;
import app.maintab.tab.TabItem;
import app.maintab.tab.TabUriResolver;
import app.tabs.TabActivityPlugin;
import app.tracking.page.PageTrackerImpl;
import app.tracking.page.service.TrackingService;
import core.platform.service.routing.RouterRegistry;
import g.r.j.shop.ShopUriInterceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "router" startup task's wiring, driven through ARouter as the app's callers drive it. */
@RunWith(RobolectricTestRunner.class)
public class RouterInitializerTest {
    /**
     * One "name:path" entry per route interceptor call, in call order, so a test can see where the
     * chain stopped.
     */
    private final List<String> handled = new ArrayList<>();
    /**
     * One entry per tracker call: the page URL, then its parameters sorted by key, so the string
     * is the same on every run.
     */
    private final List<String> tracked = new ArrayList<>();
    private Application app;

    /**
     * Copies of the registry lists taken before clearing, restored in the same order after each
     * test.
     */
    private final List<UriInterceptor> appReplacers = new ArrayList<>();
    private final List<RouteInterceptor> appDegraders = new ArrayList<>();
    /**
     * Saved tab map; the tests need it null until they register tabs themselves.
     */
    private java.util.HashMap<String, app.maintab.tab.TabGroup> appTabs;

    @Before
    public void initRouter() {
        app = RuntimeEnvironment.getApplication();
        // The registry is process-wide: the app's own rewriters come back after each test.
        appReplacers.addAll(RouterRegistry.getInstance().getPathReplacers());
        appDegraders.addAll(RouterRegistry.getInstance().getDegradeInterceptors());
        // Cleared before init so the registry holds no rewriters left from earlier setup.
        RouterRegistry.getInstance().getPathReplacers().clear();
        RouterRegistry.getInstance().getDegradeInterceptors().clear();
        appTabs = TabPageManager.getInstance().tabPages;
        // With no tab group, the tab resolver leaves "/maintab/..." paths alone, which the tab
        // test checks first.
        TabPageManager.getInstance().tabPages = null;
        // The subclass still calls super, so the tracker's own behaviour runs before the call is
        // recorded.
        ServiceHub.registerInstance(TrackingService.class, new PageTrackerImpl() {
            @Override
            public void setPageUrlWithParams(String pageUrl, Map<String, String> pageParams) {
                super.setPageUrlWithParams(pageUrl, pageParams);
                // The TreeMap orders keys alphabetically, e.g. pvid, spm, spm-url, which is the
                // order the product test expects.
                tracked.add(pageUrl + " " + new TreeMap<>(pageParams));
            }
        });
        // The rewriters of the "router" startup task, in its order.
        RouterConfig config = new RouterConfig();
        config.uriInterceptors = new UriInterceptor[]{new TabUriResolver(), new CommonPathReplaceInterceptor(),
                new ShopUriInterceptor(), new DefaultUriInterceptor()};
        // Only "first" declines. A lost route therefore reaches "second", which takes it, and
        // "third" is never called.
        config.routeInterceptors = new RouteInterceptor[]{handler("first", false), handler("second", true),
                handler("third", true)};
        // Runs last, once the tracking service and the config are both in place.
        RouterInitializer.init(app, config);
    }

    @After
    public void restoreTheAppsRewriters() {
        // Clear then addAll restores the exact saved contents, dropping whatever init added.
        RouterRegistry.getInstance().getPathReplacers().clear();
        RouterRegistry.getInstance().getPathReplacers().addAll(appReplacers);
        RouterRegistry.getInstance().getDegradeInterceptors().clear();
        RouterRegistry.getInstance().getDegradeInterceptors().addAll(appDegraders);
        // Puts back the map saved before it was set to null.
        TabPageManager.getInstance().tabPages = appTabs;
    }

    @Test
    public void routerServicesResolveThroughTheRouteTables() {
        // A lookup by path and a lookup by interface must give the same instance, not two copies.
        Object byPath = ARouter.getInstance().build("/router/degrade").navigation();
        assertTrue(byPath instanceof RouterDegradeService);
        assertSame(byPath, ARouter.getInstance().navigation(DegradeService.class));
        assertTrue(ARouter.getInstance().navigation(PathReplaceService.class) instanceof RouterPathReplaceService);
    }

    @Test
    public void lostRouteStopsAtTheFirstHandlerThatTakesIt() {
        // The recorded path is the URI path only: host and query are dropped.
        ARouter.getInstance().build(Uri.parse("https://www.shop.example/unknown/page?a=1")).navigation();
        assertEquals("[first:/unknown/page, second:/unknown/page]", handled.toString());
    }

    @Test
    public void tabPathsGoToTheHomeTabOnceTheTabsAreRegistered() {
        // Before the "maintab" task the resolver passes, as the tab group does not exist yet.
        assertEquals("/maintab/cart", ARouter.getInstance().build(Uri.parse("/maintab/cart")).getPath());

        TabConfig tabs = new TabConfig();
        tabs.tabs = new TabItem[]{tab("home"), tab("mall"), tab("message"), tab("cart"), tab("account")};
        tabs.popLayers = new TabActivityPlugin[0];
        // Registers the five tabs. "cart" is the fourth item, so its index is 3.
        MainTabInitializer.init(app, tabs);

        // The resolver now rewrites to the home tab and adds tabIndex, while keeping the link's
        // own query (from=menu).
        Postcard card = ARouter.getInstance().build(Uri.parse("/maintab/cart?from=menu"));
        assertEquals("/maintab/home", card.getPath());
        assertEquals("3", card.getUri().getQueryParameter("tabIndex"));
        assertEquals("menu", card.getUri().getQueryParameter("from"));
    }

    @Test
    public void ownSchemeLinkWithoutPageOpensHome() {
        // A link in the app's own scheme with no page path goes home but keeps its query.
        Postcard card = ARouter.getInstance().build(Uri.parse("shopapp://open?tabPath=cart"));
        assertEquals("/maintab/home", card.getPath());
        assertEquals("cart", card.getUri().getQueryParameter("tabPath"));
        // A web link to another host keeps its own path ("/").
        assertEquals("/", ARouter.getInstance().build(Uri.parse("https://m.other.example/")).getPath());
    }

    @Test
    public void pageRouteStartsItsScreenThroughTheInterceptors() {
        // Navigating with a context actually starts the screen, so the interceptors' side effects
        // can be read afterwards.
        ARouter.getInstance().build(Uri.parse("/starter/intro?spm=a1.b2.c3.d4")).navigation(app);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FirstEnteredActivity.class.getName(), started.getComponent().getClassName());
        // The started intent carries the untouched original link under ARouter.RAW_URI.
        assertEquals("/starter/intro?spm=a1.b2.c3.d4", started.getStringExtra(ARouter.RAW_URI));
        // The spm value becomes the tracked page URL and is also passed as spm-url.
        assertEquals("[a1.b2.c3.d4 {spm-url=a1.b2.c3.d4}]", tracked.toString());
    }

    @Test
    public void productLinkBecomesTheDetailRouteWithoutItsTrackingParameters() {
        Postcard card = ARouter.getInstance()
                .build(Uri.parse("https://item.shop.example/products/42.html?spm=s.p.m.1&pvid=v9&color=red"));
        assertEquals("/product/detail", card.getPath());
        // The url parameter keeps the product link minus spm and pvid; only color=red remains.
        assertEquals("https://item.shop.example/products/42.html?color=red", card.getUri().getQueryParameter("url"));
        // The stripped tracking parameters go to the tracker instead, alongside spm-url.
        assertEquals("[s.p.m.1 {pvid=v9, spm=s.p.m.1, spm-url=s.p.m.1}]", tracked.toString());
    }

    @Test
    public void shopLinkBecomesTheStorePage() {
        Postcard card = ARouter.getInstance().build(Uri.parse("https://shop.storefront.example/shop/seller7?from=share"));
        assertEquals("/store/index", card.getPath());
        // The seller key is the path segment after "/shop/"; from=share is carried over.
        assertEquals("seller7", card.getUri().getQueryParameter("sellerKey"));
        assertEquals("share", card.getUri().getQueryParameter("from"));
    }

    /**
     * Both string arguments are the path and the numbers are zero; the tests depend only on tab
     * order.
     */
    private static TabItem tab(String path) {
        return new TabItem(0, 0, 0, Fragment.class, path, path);
    }

    /**
     * Records every call and returns the fixed answer, so the chain's stopping point shows in the
     * handled log.
     */
    private RouteInterceptor handler(final String name, final boolean takes) {
        return new RouteInterceptor() {
            @Override
            public void init(Context context) {
            }

            @Override
            public boolean intercept(Context context, Postcard postcard) {
                handled.add(name + ":" + postcard.getPath());
                return takes;
            }
        };
    }
}
