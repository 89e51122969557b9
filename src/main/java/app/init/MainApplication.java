package app.init;

import app.payment.helper.AppContextHolder;
import app.analytics3.CompositeEventTracker;
import app.analytics.event.MonitorListener;
import share.shortlink.ShortLinkResolver;
import share.model.ShareDataSource;
import share.model.ShareHandler;
import g.r.j.deeplink.DeepLinkManagerImpl;
import g.r.j.share.ShareServiceFactory;
import app.splash.link.LinkSource;
import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.tmall.falsework.platform.DeviceInfo;

import com.taobao.global.init.lifecycle.InitLifecycleHandler;
import com.taobao.global.launcher.CommonPathReplaceInterceptor;
import com.tmall.falsework.servicehub.ServiceHub;

import app.analytics.event.MonitorListener;
import app.analytics3.CompositeEventTracker;
import app.appinfo.api.service.AppInfoService;
import app.init.lifecycle.AppInitState;
import app.lifecycle.AppStateMonitor;
import app.init.lifecycle.LaunchLifecycleService;
import app.hybrid.route.HybridDegradeInterceptor;
import app.init.lifecycle.LifecycleStateMachine;
import app.maintab.tab.TabUriResolver;
import app.platform.PlatformInfo;
import app.router.DefaultUriInterceptor;
import app.router.RouteInterceptor;
import app.router.RouterConfig;
import app.router.RouterInitializer;
import app.router.UriInterceptor;
import app.splash.link.LinkSource;
import app.startup.LaunchConfig;
import app.startup.ModuleManager;
import app.bootstrap2.SdkInitializer;
import app.router2.RouterStub;
import app.router2.UrlRouter;
import app.startup2.BootTask;
import app.startup2.ParallelTaskGroup;
import app.startup2.SerialTaskGroup;
import app.startup2.SingleTask;
import app.startup2.TaskFlow;
import app.tracking.page.PageIdentifierFactory;
import app.tracking.page.PageTrackerImpl;
import app.tracking.page.service.PageSpmFactory;
import app.tracking.page.service.TrackingService;
import g.r.j.deeplink.DeepLinkManagerImpl;
import g.r.j.shop.ShopFollowFactory;
import g.r.j.shop.ShopUriInterceptor;
import g.r.j.shop.follow.ShopFollowApi;
import g.r.j.url.UrlWhiteListChecker;
import g.r.j.url.check.UrlCheck;
import pelrito.ext.PreviewInterceptor;
import platform.global.kit.service.startup.StartupService;
import share.model.ShareDataSource;
import share.shortlink.ShortLinkResolver;
import shared.app.core.service.launch.LifecycleInitService;

import app.abtest.AbTestInitializer;
import app.config.OrangeStarter;
import app.homepage.launch.HomepageStarter;
import app.hybrid.webview.CookieDomains;
import app.hybrid.webview.HngCookieHelper;
import app.tlog.TlogConfig;
import app.tlog.TlogInitializer;
import app.tlog.TlogSenderInitializer;
import app.usertrack.UserTrackConfig;
import app.usertrack.UserTrackInitializer;
import com.alibaba.global.message.MessagePushListener;
import com.tmall.falsework.push.AgooStarter;
import push.accs.MessageConfig;
import push.accs.callback.MessageListener;

import app.config.OrangeServiceDescriptor;
import com.alibaba.global.message.MessageAccsDataListener;
import com.alibaba.global.message.SyncServiceRegister;
import com.taobao.accs.base.AccsDataListener;
import com.taobao.global.myaccount.MyAccountStarter;
import myaccount.tab.data.SellerCenterManager;
import myaccount.tab.data.SellerCenterManagerImpl;
import push.accs.AccsStartConfig;
import push.accs.AccsUserStarter;
import push.accs.callback.ServiceProvider2;

import app.cache.json.JsonConverterFactory;
import app.cache.mtop.MtopDataSourceFactory;
import app.cart.CartRefresher;
import app.data.api.ApiRegistry;
import app.hybrid.plugin.HybridPluginInfo;
import app.hybrid.webview.HybridConfig;
import app.hybrid.webview.HybridInitializer;
import app.login.h5.UserInfoPlugin;
import app.monitor.adevent.AdEventPluginAdapter;
import com.alibaba.global.message.jsbridge.IMWvPluginRegister;
import plugin.scanqrcode.ScanQRCodePlugin;
import share.weex.plugin.WvShareModule;
import app.hybrid.plugin.ComponentInfo;
import app.hybrid.plugin.ModuleInfo;
import app.hybrid.weex.WeexConfig;
import app.hybrid.weex.WeexStarter;
import app.login.h5.UserInfoModule;
import share.weex.adapter.ShareModuleAdapter;

import com.alibaba.global.message.MessagePreInit;
import com.alibaba.global.message.MessageInit;
import com.alibaba.global.message.MessageAsyncInit;
import com.alibaba.global.message.widget.MessageInitConfig;
import app.video.player.MediaHolderSource;
import app.video.player.MediaServiceProvider;

import app.account2.AccountListener;
import app.account2.AccountListenerHolder;
import app.account2.AccountUpdateHandler;
import app.account2.SessionResetListener;
import com.taobao.global.login.LoginStarter;

import app.account.tab.AccountTab;
import com.alibaba.global.message.MessageTabItem;
import app.home.HomeTab;
import app.mall.MallTab;
import app.cart.CartTab;
import app.maintab.MainTabInitializer;
import app.maintab.TabConfig;
import app.maintab.tab.TabItem;
import app.tabs.TabActivityPlugin;

import app.devicelevel.DeviceLevelManager;
import app.flow.track.FlowTracker;
import app.tracking.ClickEventHandler;
import app.tracking.ExposureEventHandler;
import app.tracking.NoopClickTrackListener;
import com.taobao.global.launcher.UnreadMsgInit;
import splash.launch.SplashEntry;
import pelrito.ext.DxItem;
import pelrito.ext.ExtConfig;
import pelrito.ext.PelriToInitializer;
import tracker.handler.CopyTextHandler;
import tracker.handler.ExposureHandler;
import tracker.handler.LoginClickHandler;

import app.apm.ApmNetConfig;
import app.bootstrap.BootstrapLauncher;
import app.config.OrangeConfigInitializer;
import app.config.OrangeSettings;
import app.crashreport.ApmConfig;
import app.crashreport.CrashReporterInitializer;
import app.devicelevel.ApmInitializer;
import app.devicelevel.ApmParams;
import app.network.CallInterceptor;
import app.network.GatewayInitializer;
import app.network.MtopDomainConfig;
import app.network.MtopInitConfig;
import app.network.MtopPlugin;
import app.network.MtopStarter;
import app.network.NetworkInitializer;
import app.network.RequestHook;
import app.network.interceptor.HeaderSizeMonitor;
import app.network.interceptor.PressureTestInterceptor;
import app.security.apdid.ApdidConfig;
import app.security.apdid.ApdidHeaderInterceptor;
import app.security.apdid.ApdidInitializer;
import app.startup3.StartupConfig;
import app.startup3.StartupLauncher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app: sets up the global context, registers the hub services and runs the launch stages of
 * the process's task set; the stages that need a screen follow as the screens report in.
 * The task set is app/startup2/AppStartupTasks (through AppStartup.start) once it is in the build;
 * until then it is {@link StartPathTasks}, the start path's own tasks staged the same way.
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
        StartPathTasks tasks = new StartPathTasks(this);
        ModuleManager.init(this, new LaunchConfig.LaunchConfigBuilder().setExecutor(new ThreadDispatcher()).build(),
                (context, key) -> () -> tasks);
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

    /**
     * The tasks of AppStartupTasks whose callees are in the build, in its stages, groups and order:
     * AppCreated (cookieManagerSetup; usertrack and [alivfs + gateway config, then mtop]; login, [orange, then
     * abtest], [startupConfig, then tlog]; crashsdk, then the APM activity list), AppCreatedDelayed (accs; agoo, then tlog_sender;
     * message_pre; app; globalFoundation; "router" with the rewriters of AppStartupTasks.createRouterTask in
     * its order, then "search" and "camerabuy" side by side; maintab with its main-screen plugins),
     * onFirstActivityCreated (homepage, alipaysecurity, dinamic),
     * syncCookies (windvane, weex, h5_cookies) and MainPageReady (account, orangeLoadData, cart_preload).
     */
    public static class StartPathTasks extends BaseStartupTask {
        public final Context context;

        public StartPathTasks(Context context) {
            this.context = context;
        }

        public final BootTask createRouterTask() {
            RouterConfig config = new RouterConfig();
            config.uriInterceptors = new UriInterceptor[]{new TabUriResolver(), new CommonPathReplaceInterceptor(),
                    new ShopUriInterceptor(), new DefaultUriInterceptor()};
            config.routeInterceptors = new RouteInterceptor[]{new PreviewInterceptor(), new HybridDegradeInterceptor()};
            return new SingleTask("router", 0, () -> RouterInitializer.init(context, config));
        }

        public final BootTask createSearchTask() {
            return new SingleTask("search", 0, () -> SdkInitializer.init(context, new Object()));
        }

        public final BootTask createCameraBuyTask() {
            return new SingleTask("camerabuy", 0, () -> UrlRouter.initSdk(context, new RouterStub()));
        }

        public final BootTask createSerial6Group() {
            List<BootTask> list = new ArrayList<>();
            list.add(createRouterTask());
            list.add(new ParallelTaskGroup("parallel5", Arrays.asList(createSearchTask(), createCameraBuyTask())));
            return new SerialTaskGroup("serial6", list);
        }

        public final BootTask createUsertrackTask() {
            UserTrackConfig config = new UserTrackConfig();
            config.appSecret = ("");
            config.appKey = ("");
            config.port = 443;
            config.useSsl = true;
            return new SingleTask("usertrack", 1, () -> UserTrackInitializer.init(context, config));
        }

        public final BootTask createAbtestTask() {
            Object o = new Object();
            return new SingleTask("abtest", 1, () -> AbTestInitializer.initAbTest(context, o));
        }

        public final BootTask createTlogTask() {
            TlogConfig config = new TlogConfig();
            config.appKey = ("");
            config.logLevel = 3;
            config.uploadToken = ("");
            config.uploadUrl = ("");
            config.logFileName = "motu-debug-log";
            return new SingleTask("tlog", 1, () -> TlogInitializer.start(context, config));
        }

        public final BootTask createWindvaneTask() {
            HybridConfig config = new HybridConfig();
            config.plugins = new HybridPluginInfo[]{new WvShareModule(), new ScanQRCodePlugin(), new UserInfoPlugin(),
                    new AdEventPluginAdapter(), new IMWvPluginRegister()};
            config.primaryHosts = new String[]{""};
            config.fallbackHosts = new String[]{""};
            config.serverName = ("");
            config.trustedHosts = new String[]{"", ""};
            return new SingleTask("windvane", 1, () -> HybridInitializer.initHybrid(context, config));
        }

        public final BootTask createWeexTask() {
            WeexConfig config = new WeexConfig();
            config.uiAdapter = new ShareModuleAdapter();
            config.modules = new ModuleInfo[0];
            config.storageAdapter = new UserInfoModule();
            config.components = new ComponentInfo[0];
            config.moduleServiceUrl = ("");
            return new SingleTask("weex", 1, () -> WeexStarter.initWeex(context, config));
        }

        public final BootTask createCartPreloadTask() {
            Object o = new Object();
            return new SingleTask("cart_preload", 1, () -> CartRefresher.refreshIfLoggedIn(context, o));
        }

        public final BootTask createMessagePreTask() {
            Object args = new Object();
            return new SingleTask("message_pre", 0, () -> MessagePreInit.init(context, args));
        }

        public final BootTask createMessageSyncTask() {
            MessageInitConfig config = new MessageInitConfig();
            config.syncServices = new String[0];
            return new SingleTask("message_sync", 0, () -> MessageInit.init(context, config));
        }

        public final BootTask createMessageAsyncTask() {
            Object args = new Object();
            return new SingleTask("message_async", 1, () -> MessageAsyncInit.init(context, args));
        }

        public final BootTask createAppTask() {
            Object o = new Object();
            return new SingleTask("app", 0, () -> AppBootstrap.init(context, o));
        }

        public final BootTask createGlobalFoundationTask() {
            Object o = new Object();
            return new SingleTask("globalFoundation", 0, () -> app.bootstrap3.AppBootstrap.init(context, o));
        }

        public final BootTask createAccsTask() {
            AccsStartConfig config = new AccsStartConfig();
            config.tag = ("tmoversea");
            config.ttid = ("");
            config.appId = ("");
            config.appSecret = ("");
            config.dataListeners = new AccsDataListener[]{new MessageAccsDataListener()};
            config.serviceProviders = new ServiceProvider2[]{new SyncServiceRegister(), new OrangeServiceDescriptor()};
            config.appKey = ("");
            return new SingleTask("accs", 1, () -> AccsUserStarter.start(context, config));
        }

        public final BootTask createAccountTask() {
            Object o = new Object();
            return new SingleTask("account", 1, () -> MyAccountStarter.start(context, o));
        }

        public final BootTask createAgooTask() {
            MessageConfig config = new MessageConfig();
            config.appSecret = ("");
            config.appKey = ("");
            config.messageListeners = new MessageListener[]{new MessagePushListener()};
            return new SingleTask("agoo", 1, () -> AgooStarter.start(context, config));
        }

        public final BootTask createTlogSenderTask() {
            Object o = new Object();
            return new SingleTask("tlog_sender", 1, () -> TlogSenderInitializer.init(context, o));
        }

        public final BootTask createHomepageTask() {
            HomepageStarter starter = new HomepageStarter();
            return new SingleTask("homepage", 1, () -> HomepageStarter.start(context, starter));
        }

        public final BootTask createH5CookiesTask() {
            CookieDomains domains = new CookieDomains();
            domains.domains = new String[]{"", ""};
            return new SingleTask("h5_cookies", 0, () -> HngCookieHelper.setHngCookies(context, domains));
        }

        public final BootTask createOrangeLoadDataTask() {
            Object o = new Object();
            return new SingleTask("orangeLoadData", 1, () -> OrangeStarter.delayLoad(context, o));
        }

        public final BootTask createLoginTask() {
            AccountListenerHolder holder = new AccountListenerHolder();
            holder.name = ("");
            holder.listeners = new AccountListener[]{new AccountUpdateHandler(), new SessionResetListener()};
            return new SingleTask("login", 1, () -> LoginStarter.initSdk(context, holder));
        }

        public final BootTask createSerial4Group() {
            List<BootTask> list = new ArrayList<>();
            list.add(new ParallelTaskGroup("parallel2", Arrays.asList(createUsertrackTask(), createSerial1Group())));
            list.add(new ParallelTaskGroup("parallel3", Arrays.asList(createLoginTask(),
                    new SerialTaskGroup("serial3", Arrays.asList(createOrangeTask(), createAbtestTask())),
                    new SerialTaskGroup("serial2", Arrays.asList(createStartupConfigTask(), createTlogTask())))));
            return new SerialTaskGroup("serial4", list);
        }

        public final BootTask createCookieManagerSetupTask() {
            Object o = new Object();
            return new SingleTask("cookieManagerSetup", 1, () -> NetworkInitializer.initialize(context, o));
        }

        public final BootTask createAlivfsTask() {
            Object o = new Object();
            return new SingleTask("alivfs", 1, () -> BootstrapLauncher.start(context, o));
        }

        public final BootTask createConfigTask() {
            MtopDomainConfig config = new MtopDomainConfig();
            config.onlineDomain = ("");
            config.preIps = new String[]{""};
            config.preDomain = ("");
            config.dailyDomain = ("");
            config.dailyIps = new String[]{""};
            config.onlineIps = new String[]{"", "", "", ""};
            return new SingleTask("", 1, () -> GatewayInitializer.initGateway(context, config));
        }

        public final BootTask createMtopTask() {
            MtopInitConfig config = new MtopInitConfig();
            config.dailyDomain = ("gateway.staging.example");
            config.requestHooks = new RequestHook[]{new ApdidHeaderInterceptor()};
            config.callInterceptors = new CallInterceptor[]{new PressureTestInterceptor()};
            config.onlineDomain = ("");
            config.preDomain = ("");
            config.plugins = new MtopPlugin[]{new HeaderSizeMonitor()};
            return new SingleTask("mtop", 1, () -> MtopStarter.start(context, config));
        }

        public final BootTask createSerial1Group() {
            List<BootTask> list = new ArrayList<>();
            list.add(new ParallelTaskGroup("parallel0", Arrays.asList(createAlivfsTask(), createConfigTask())));
            list.add(createMtopTask());
            return new SerialTaskGroup("serial1", list);
        }

        public final BootTask createOrangeTask() {
            OrangeSettings config = new OrangeSettings();
            config.probeHosts = new String[0];
            config.ackVips = new String[0];
            config.serverType = 0;
            config.dcVips = new String[0];
            config.time = -1;
            config.dcHosts = new String[0];
            config.ackHosts = new String[]{"", "", ""};
            return new SingleTask("orange", 1, () -> OrangeConfigInitializer.initOrange(context, config));
        }

        public final BootTask createStartupConfigTask() {
            StartupConfig config = new StartupConfig();
            config.valueThird = ("");
            config.nameSecond = ("");
            config.valueFirst = ("");
            config.nameFirst = ("");
            config.valueSecond = ("");
            config.nameThird = ("daily.update.example");
            return new SingleTask("", 1, () -> StartupLauncher.launch(context, config));
        }

        public final BootTask createCrashSdkTask() {
            ApmConfig config = new ApmConfig();
            config.appKey = ("");
            config.netConfig = new ApmNetConfig();
            return new SingleTask("crashsdk", 0, () -> CrashReporterInitializer.enableCrashReporter(context, config));
        }

        public final BootTask createActivityWhitelistTask() {
            ApmParams config = new ApmParams();
            config.process = ("");
            config.addFilters = new String[0];
            config.configA = true;
            config.removeFilters = new String[0];
            config.configB = true;
            config.activityClassNames = new String[]{"com.taobao.global.splash.enter.EnterActivity",
                    "com.taobao.global.deeplink.DeepLinkActivity", "com.tmall.falsework.ui.dialog.LoadingDialogFragment",
                    "com.taobao.taiwan.payment.TwPaymentLoadingDialogFragment"};
            return new SingleTask("", 0, () -> ApmInitializer.init2(context, config));
        }

        public final BootTask createAlipaySecurityTask() {
            ApdidConfig config = new ApdidConfig();
            return new SingleTask("alipaysecurity", 1, () -> ApdidInitializer.initApdid(context, config));
        }

        public final BootTask createDinamicTask() {
            ExtConfig config = new ExtConfig();
            config.listener = new ExposureEventHandler();
            config.dataItems = new DxItem[0];
            config.callbackHook = new NoopClickTrackListener();
            config.trackers = new FlowTracker[]{new CopyTextHandler(), new LoginClickHandler(), new ClickEventHandler(),
                    new ExposureHandler()};
            return new SingleTask("dinamic", 0, () -> PelriToInitializer.init(context, config));
        }

        public final BootTask createSerial5Group() {
            List<BootTask> list = new ArrayList<>();
            list.add(createAgooTask());
            list.add(new ParallelTaskGroup("parallel4", Arrays.asList(createTlogSenderTask(), createMessageAsyncTask())));
            return new SerialTaskGroup("serial5", list);
        }

        public final BootTask createMainTabTask() {
            TabConfig config = new TabConfig();
            config.popLayers = new TabActivityPlugin[]{new SplashEntry(), new DeviceLevelManager(), new LaunchTimingListener(), new UnreadMsgInit()};
            config.tabs = new TabItem[]{new HomeTab(), new MallTab(), new MessageTabItem(), new CartTab(), new AccountTab()};
            return new SingleTask("maintab", 0, () -> MainTabInitializer.init(context, config));
        }

        @Override
        public void onAppCreated() {
            List<BootTask> list = new ArrayList<>();
            list.add(createCookieManagerSetupTask());
            list.add(createSerial4Group());
            list.add(new SerialTaskGroup("serial0", Arrays.asList(createCrashSdkTask(), createActivityWhitelistTask())));
            new TaskFlow("AppCreated", list).start();
        }

        @Override
        public void onAppCreatedDelayed() {
            List<BootTask> list = new ArrayList<>();
            list.add(createAccsTask());
            list.add(createSerial5Group());
            list.add(createMessagePreTask());
            list.add(createMessageSyncTask());
            list.add(createAppTask());
            list.add(createGlobalFoundationTask());
            list.add(createSerial6Group());
            list.add(createMainTabTask());
            new TaskFlow("AppCreatedDelayed", list).start();
        }

        @Override
        public void onFirstActivityCreated() {
            new TaskFlow("onFirstActivityCreated", Arrays.asList(createHomepageTask(), createAlipaySecurityTask(),
                    createDinamicTask())).start();
        }

        @Override
        public void onSyncCookies() {
            new TaskFlow("syncCookies", Arrays.asList(createWindvaneTask(), createWeexTask(), createH5CookiesTask())).start();
        }

        @Override
        public void onMainPageReady() {
            new TaskFlow("MainPageReady", Arrays.asList(createAccountTask(), createOrangeLoadDataTask(),
                    createCartPreloadTask())).start();
        }
    }
}
