package app.init;

import android.app.Application;

import com.taobao.global.init.lifecycle.InitLifecycleHandler;
import com.taobao.global.launcher.CommonPathReplaceInterceptor;
import com.tmall.falsework.servicehub.ServiceHub;

import org.robolectric.RuntimeEnvironment;

import app.init.lifecycle.LaunchLifecycleService;
import app.init.lifecycle.LifecycleStateMachine;
import app.lifecycle.AppStateMonitor;
import app.maintab.tab.TabUriResolver;
import app.platform.PlatformInfo;
import app.router.DefaultUriInterceptor;
import app.router.RouteInterceptor;
import app.router.RouterConfig;
import app.router.RouterInitializer;
import app.router.UriInterceptor;
import app.splash.link.LinkSource;
import app.tracking.page.PageIdentifierFactory;
import app.tracking.page.PageTrackerImpl;
import app.tracking.page.service.PageSpmFactory;
import app.tracking.page.service.TrackingService;
import core.platform.service.routing.RouterRegistry;
import g.r.j.deeplink.DeepLinkManagerImpl;
import g.r.j.shop.ShopUriInterceptor;
import g.r.j.url.UrlWhiteListChecker;
import g.r.j.url.check.UrlCheck;
import pelrito.ext.PreviewInterceptor;
import share.model.ShareDataSource;
import share.shortlink.ShortLinkResolver;
import shared.app.core.service.launch.LifecycleInitService;

/**
 * What the Application does before a screen opens (the global context, the hub services, the
 * "router" startup task and the foreground monitor), for tests of the rest of core until the
 * Application itself is in the build.
 */
public final class AppUnderTest {

    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        PlatformInfo.init(app, PlatformInfo.ENV_ONLINE, "");
        LaunchLifecycleService lifecycle = new LaunchLifecycleService(new LifecycleStateMachine());
        ServiceHub.registerInstance(LifecycleInitService.class, lifecycle);
        ServiceHub.registerInstance(InitLifecycleHandler.class, lifecycle);
        ServiceHub.registerInstance(TrackingService.class, new PageTrackerImpl());
        ServiceHub.registerInstance(PageSpmFactory.class, new PageIdentifierFactory());
        ServiceHub.registerInstance(LinkSource.class, new DeepLinkManagerImpl());
        ServiceHub.registerInstance(UrlCheck.class, new UrlWhiteListChecker());
        ServiceHub.registerInstance(ShareDataSource.class, new ShortLinkResolver());
        ServiceHub.getService(LinkSource.class).init(app);

        RouterRegistry.getInstance().getPathReplacers().clear();
        RouterRegistry.getInstance().getDegradeInterceptors().clear();
        RouterConfig config = new RouterConfig();
        config.uriInterceptors = new UriInterceptor[]{new TabUriResolver(), new CommonPathReplaceInterceptor(),
                new ShopUriInterceptor(), new DefaultUriInterceptor()};
        config.routeInterceptors = new RouteInterceptor[]{new PreviewInterceptor()};
        RouterInitializer.init(app, config);
        AppStateMonitor.instance = null;
        AppStateMonitor.getInstance().init(app);
        return app;
    }
}
