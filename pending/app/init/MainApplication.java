package app.init;

import android.app.Application;

import com.taobao.global.init.lifecycle.InitLifecycleHandler;
import com.tmall.falsework.servicehub.ServiceHub;

import app.analytics.event.MonitorListener;
import app.analytics3.CompositeEventTracker;
import app.appinfo.api.service.AppInfoService;
import app.init.lifecycle.LaunchLifecycleService;
import app.init.lifecycle.LifecycleStateMachine;
import app.platform.PlatformInfo;
import app.splash.link.LinkSource;
import app.startup.AppStartup;
import app.startup.LaunchConfig;
import app.tracking.page.PageIdentifierFactory;
import app.tracking.page.PageTrackerImpl;
import app.tracking.page.service.PageSpmFactory;
import app.tracking.page.service.TrackingService;
import g.r.j.deeplink.DeepLinkManagerImpl;
import g.r.j.share.ShareServiceFactory;
import g.r.j.url.UrlWhiteListChecker;
import g.r.j.url.check.UrlCheck;
import myaccount.tab.data.SellerCenterManager;
import myaccount.tab.data.SellerCenterManagerImpl;
import platform.global.kit.service.startup.StartupService;
import share.model.ShareDataSource;
import share.model.ShareHandler;
import share.shortlink.ShortLinkResolver;
import shared.app.core.service.launch.LifecycleInitService;

/**
 * The app: sets up the global context, registers the hub services and runs the launch stages of
 * the process's task set. The stages that need a screen follow as the screens report in.
 */
public class MainApplication extends Application {

    public final LifecycleStateMachine launch = new LifecycleStateMachine();

    @Override
    public void onCreate() {
        super.onCreate();
        PlatformInfo.init(this, PlatformInfo.ENV_ONLINE, "");
        AppStartup.start(this, new LaunchConfig.LaunchConfigBuilder().setExecutor(new ThreadDispatcher()).build());
        registerServices();
        ServiceHub.getService(LinkSource.class).init(this);
        launch.initialize();
        launch.create();
    }

    public final void registerServices() {
        LaunchLifecycleService lifecycle = new LaunchLifecycleService(launch);
        ServiceHub.registerInstance(StartupService.class, lifecycle);
        ServiceHub.registerInstance(LifecycleInitService.class, lifecycle);
        ServiceHub.registerInstance(InitLifecycleHandler.class, lifecycle);
        ServiceHub.registerInstance(AppInfoService.class, PlatformInfo::getAppKey);
        ServiceHub.registerInstance(TrackingService.class, new PageTrackerImpl());
        ServiceHub.registerInstance(PageSpmFactory.class, new PageIdentifierFactory());
        ServiceHub.registerInstance(LinkSource.class, new DeepLinkManagerImpl());
        ServiceHub.registerInstance(UrlCheck.class, new UrlWhiteListChecker());
        ServiceHub.registerInstance(MonitorListener.class, new CompositeEventTracker());
        ServiceHub.registerInstance(ShareDataSource.class, new ShortLinkResolver());
        ServiceHub.registerFactory(ShareHandler.class, new ShareServiceFactory());
        ServiceHub.registerInstance(SellerCenterManager.class, new SellerCenterManagerImpl());
    }
}
