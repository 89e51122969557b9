package app.init;

import android.app.Application;
import app.analytics.event.MonitorListener;
import app.analytics3.CompositeEventTracker;
import app.appinfo.api.service.AppInfoService;
import app.cache.json.JsonConverterFactory;
import app.cache.mtop.MtopDataSourceFactory;
import app.data.api.ApiRegistry;
import app.init.lifecycle.AppInitState;
import app.init.lifecycle.LaunchLifecycleService;
import app.init.lifecycle.LifecycleStateMachine;
import app.lifecycle.AppStateMonitor;
import app.payment.helper.AppContextHolder;
import app.platform.PlatformInfo;
import app.splash.link.LinkSource;
import app.startup.AppStartup;
import app.startup.LaunchConfig;
import app.tracking.page.PageIdentifierFactory;
import app.tracking.page.PageTrackerImpl;
import app.tracking.page.service.PageSpmFactory;
import app.tracking.page.service.TrackingService;
import app.video.player.MediaHolderSource;
import app.video.player.MediaServiceProvider;
import com.facebook.FacebookSdk;
import com.taobao.global.init.lifecycle.InitLifecycleHandler;
import com.tmall.falsework.platform.DeviceInfo;
import com.tmall.falsework.servicehub.ServiceHub;
import g.r.j.deeplink.DeepLinkManagerImpl;
import g.r.j.share.ShareServiceFactory;
import g.r.j.shop.ShopFollowFactory;
import g.r.j.shop.follow.ShopFollowApi;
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
 * the process's task set (AppStartup.start: app/startup2/AppStartupTasks in the main process); the
 * stages that need a screen follow as the screens report in.
 */
public class MainApplication extends Application {

    public final LifecycleStateMachine launch = new LifecycleStateMachine();

    @Override
    public void onCreate() {
        super.onCreate();
        // What the social SDK's merged-in start-up provider does before onCreate in a real build (a second call
        // returns at once); without a merged manifest nothing else sets it up for the trackers.
        FacebookSdk.sdkInitialize(this);
        PlatformInfo.init(this, PlatformInfo.ENV_ONLINE, "");
        DeviceInfo.init();
        AppStateMonitor.getInstance().init(this);
        AppStartup.start(this, new LaunchConfig.LaunchConfigBuilder().setExecutor(new ThreadDispatcher()).build());
        registerServices();
        registerApiFactories();
        // The payment floors (card token, toasts) read the application context from here.
        AppContextHolder.appContext = this;
        ServiceHub.getService(LinkSource.class).init(this);
        launch.initialize();
        launch.create();
    }

    public final void registerServices() {
        LaunchLifecycleService lifecycle = new LaunchLifecycleService(launch);
        ServiceHub.registerInstance(StartupService.class, lifecycle);
        ServiceHub.registerInstance(LifecycleInitService.class, lifecycle);
        ServiceHub.registerInstance(InitLifecycleHandler.class, lifecycle);
        ServiceHub.registerInstance(AppInitState.class, lifecycle);
        ServiceHub.registerInstance(AppInfoService.class, PlatformInfo::getAppKey);
        ServiceHub.registerInstance(TrackingService.class, new PageTrackerImpl());
        ServiceHub.registerInstance(PageSpmFactory.class, new PageIdentifierFactory());
        ServiceHub.registerInstance(UrlCheck.class, new UrlWhiteListChecker());
        ServiceHub.registerInstance(LinkSource.class, new DeepLinkManagerImpl());
        ServiceHub.registerInstance(ShareDataSource.class, new ShortLinkResolver());
        ServiceHub.registerInstance(MonitorListener.class, new CompositeEventTracker());
        ServiceHub.registerInstance(SellerCenterManager.class, new SellerCenterManagerImpl());
        ServiceHub.registerFactory(MediaHolderSource.class, new MediaServiceProvider());
        ServiceHub.registerFactory(ShareHandler.class, new ShareServiceFactory());
        ServiceHub.registerFactory(ShopFollowApi.class, new ShopFollowFactory());
    }

    /**
     * The gateway data source and JSON codec of AppBootstrap.initNetwork, which the "app" task runs
     * once AppBootstrap is in the build; the process-wide registry keeps the first registration.
     */
    public final void registerApiFactories() {
        ApiRegistry.INSTANCE.addDataSourceFactory(new MtopDataSourceFactory(this, "INNER"));
        ApiRegistry.INSTANCE.addCodecFactory(new JsonConverterFactory());
    }
}
