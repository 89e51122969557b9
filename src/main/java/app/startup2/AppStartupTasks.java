/*
 * Declares each launch task as a named SingleTask that wraps one initializer call. It then nests
 * those tasks into SerialTaskGroup and ParallelTaskGroup trees, with one TaskFlow per app launch
 * stage. Each create method builds its config object at once, but the initializer only runs when
 * that task's Action.start() is invoked, and it reads the Context held by this instance at that
 * moment. The overridden stage callbacks each build a fresh tree and start it, so the order in
 * which the launcher calls those callbacks decides which stage's tasks start first. Every task
 * factory here is used in exactly one stage tree.
 */
package app.startup2;

import android.content.Context;

import app.abtest.AbTestInitializer;
import app.account.tab.AccountTab;
import app.account2.AccountListener;
import app.account2.AccountListenerHolder;
import app.account2.AccountUpdateHandler;
import app.account2.SessionResetListener;
import app.bootstrap.BootstrapLauncher;
import app.cart.CartRefresher;
import app.cart.CartTab;
import app.config.OrangeSettings;
import app.config.OrangeConfigInitializer;
import app.config.OrangeServiceDescriptor;
import app.config.OrangeStarter;
import app.crashreport.ApmConfig;
import app.detail.PdpStatsReporter;
import app.crashreport.CrashReporterInitializer;
import app.devicelevel.ApmParams;
import app.devicelevel.ApmInitializer;
import app.devicelevel.DeviceLevelManager;
import app.flow.track.FlowTracker;
import app.home.HomeTab;
import app.homepage.launch.HomepageStarter;
import app.hybrid.route.HybridDegradeInterceptor;
import app.hybrid.plugin.ComponentInfo;
import app.hybrid.plugin.HybridPluginInfo;
import app.hybrid.plugin.ModuleInfo;
import com.taobao.global.poplayer.view.weextool.PopLayerTrackingModuleEntry;
import app.hybrid.webview.CookieDomains;
import app.hybrid.webview.HngCookieHelper;
import app.hybrid.webview.HybridConfig;
import app.hybrid.webview.HybridInitializer;
import app.hybrid.weex.WeexConfig;
import app.hybrid.weex.WeexStarter;
import app.image.ImageConfig;
import app.image.ImageLibraryInitializer;
import app.init.AppBootstrap;
import app.init.LaunchTimingListener;
import app.init.BaseStartupTask;
import app.login.h5.UserInfoModule;
import app.login.h5.UserInfoPlugin;
import app.maintab.MainTabInitializer;
import app.maintab.TabConfig;
import app.maintab.tab.TabItem;
import app.maintab.tab.TabUriResolver;
import app.mall.MallTab;
import app.monitor.adevent.AdEventPluginAdapter;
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
import app.router.DefaultUriInterceptor;
import app.router.RouteInterceptor;
import app.router.RouterConfig;
import app.router.RouterInitializer;
import app.router.UriInterceptor;
import app.router2.RouterStub;
import app.router2.UrlRouter;
import app.apm.ApmNetConfig;
import app.safemode.SafeModeConfig;
import app.safemode.SafeModeInitializer;
import app.bootstrap2.SdkInitializer;
import app.security.SecurityInitializer;
import app.security.SignRequestHook;
import app.security.UmidInitializer;
import app.security.apdid.ApdidConfig;
import app.security.apdid.ApdidHeaderInterceptor;
import app.security.apdid.ApdidInitializer;
import g.r.j.shop.ShopUriInterceptor;
import app.startup3.StartupConfig;
import app.startup3.StartupLauncher;
import app.tabs.TabActivityPlugin;
import app.tlog.TlogConfig;
import app.tlog.TlogInitializer;
import app.tlog.TlogSenderInitializer;
import app.tracking.ClickEventHandler;
import app.tracking.ExposureEventHandler;
import app.tracking.NoopClickTrackListener;
import app.usertrack.UserTrackConfig;
import app.usertrack.UserTrackInitializer;
import com.alibaba.global.message.MessageAccsDataListener;
import com.alibaba.global.message.MessageAsyncInit;
import com.alibaba.global.message.MessagePreInit;
import com.alibaba.global.message.MessagePushListener;
import com.alibaba.global.message.MessageInit;
import com.alibaba.global.message.MessageTabItem;
import com.alibaba.global.message.SyncServiceRegister;
import com.alibaba.global.message.jsbridge.IMWvPluginRegister;
import com.alibaba.global.message.widget.MessageInitConfig;
import com.taobao.accs.base.AccsDataListener;
import com.taobao.global.launcher.CommonPathReplaceInterceptor;
import com.taobao.global.launcher.UnreadMsgInit;
import com.taobao.global.login.LoginStarter;
import com.taobao.global.myaccount.MyAccountStarter;
import com.tmall.falsework.push.AgooStarter;
import pelrito.ext.PelriToInitializer;
import pelrito.ext.DxItem;
import pelrito.ext.ExtConfig;
import pelrito.ext.PreviewInterceptor;
import lombok.val;
import plugin.scanqrcode.ScanQRCodePlugin;
import push.accs.AccsStartConfig;
import push.accs.AccsUserStarter;
import push.accs.MessageConfig;
import push.accs.callback.MessageListener;
import push.accs.callback.ServiceProvider2;
import push.fcm.FcmRegisterTrigger;
import share.weex.adapter.ShareModuleAdapter;
import share.weex.plugin.WvShareModule;
import splash.launch.SplashEntry;
import tracker.handler.CopyTextHandler;
import tracker.handler.ExposureHandler;
import tracker.handler.LoginClickHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the launch task graph and starts the tasks of each launch stage.
 */
public class AppStartupTasks extends BaseStartupTask {

    /**
     * Shared by every task this class creates; each Action reads it through getContext() when it
     * runs, not when it is built, and no null check is made anywhere here.
     */
    public final Context context;

    /**
     * Only stores the Context; no task or config object exists until a stage callback or one of
     * the create methods is called.
     */
    public AppStartupTasks(Context context) {
        this.context = context;
    }
    
    /**
     * The anonymous Action classes call this accessor, so each task, being an inner-class
     * instance, keeps a reference to this AppStartupTasks for as long as the task itself is held.
     */
    private Context getContext() {
        return this.context;
    }

    /**
     * The ApdidConfig is created with its defaults when the task is built and is captured by the
     * Action, so initApdid receives that same object whenever the task starts; this task belongs
     * only to the onFirstActivityCreated flow.
     */
    public final BootTask createAlipaySecurityTask() {
        val config = new ApdidConfig();
        
        return new SingleTask("alipaysecurity", 1, new Action() {
            @Override
            public void start() {
                ApdidInitializer.initApdid(getContext(), config);
            }
        });
    }

    /**
     * appKey and netConfig are both set before the Action is created, so the crash reporter sees
     * them on start; this task sits in serial0, the last entry of the AppCreated list.
     */
    public final BootTask createCrashSdkTask() {
        val config = new ApmConfig();
        config.appKey = ("");
        config.netConfig = new ApmNetConfig();
        return new SingleTask("crashsdk", 0, new Action() {
            @Override
            public void start() {
                CrashReporterInitializer.enableCrashReporter(getContext(), config);
            }
        });
    }

    /**
     * Passes a new Object instance as the second argument, built once per task creation, a pattern
     * repeated by several tasks below; this is the first entry of the AppCreated flow.
     */
    public final BootTask createCookieManagerSetupTask() {
        val o = new Object();
        return new SingleTask("cookieManagerSetup", 1, new Action() {
            @Override
            public void start() {
                NetworkInitializer.initialize(getContext(), o);
            }
        });
    }

    /**
     * Shares parallel0 with the gateway config task; that group is the first entry of serial1,
     * listed ahead of the mtop task.
     */
    public final BootTask createAlivfsTask() {
        val o = new Object();
        return new SingleTask("alivfs", 1, new Action() {
            @Override
            public void start() {
                BootstrapLauncher.start(getContext(), o);
            }
        });
    }

    /**
     * Fills all three name/value pairs of StartupConfig before wrapping it in the task; this task
     * is placed first in serial2, ahead of the tlog task.
     */
    public final BootTask createStartupConfigTask() {
        val config = new StartupConfig();
        config.valueThird = ("");
        config.nameSecond = ("");
        config.valueFirst = ("");
        config.nameFirst = ("");
        config.valueSecond = ("");
        config.nameThird = ("daily.update.example");
        return new SingleTask("", 1, new Action() {
            @Override
            public void start() {
                StartupLauncher.launch(getContext(), config);
            }
        });
    }

    /**
     * ApmParams gets separate zero-length arrays for addFilters and removeFilters plus a
     * four-entry activityClassNames list. The local array variable is reused, but each new
     * String[...] makes a distinct array, so the three fields never share storage.
     */
    public final BootTask createActivityWhitelistTask() {
        val config = new ApmParams();
        config.process = ("");
        
        String[] array = new String[0];
        config.addFilters = array;
        config.configA = true;
        
        array = new String[0];
        config.removeFilters = array;
        
        config.configB = true;
        // The length must match the entries written below: adding a fifth class name without
        // growing this to 5 throws ArrayIndexOutOfBoundsException, and a slot left unwritten stays
        // null.
        array = new String[4];
        array[0] = "com.taobao.global.splash.enter.EnterActivity";
        array[1] = "com.taobao.global.deeplink.DeepLinkActivity";
        array[2] = "com.tmall.falsework.ui.dialog.LoadingDialogFragment";
        array[3] = "com.taobao.taiwan.payment.TwPaymentLoadingDialogFragment";
        
        config.activityClassNames = array;
        return new SingleTask("", 0, new Action() {
            @Override
            public void start() {
                ApmInitializer.init2(getContext(), config);
            }
        });
    }

    /**
     * Calls the imported app.init.AppBootstrap; the next task calls a different class with the
     * same simple name.
     */
    public final BootTask createAppTask() {
        val o = new Object();
        return new SingleTask("app", 0, new Action() {
            @Override
            public void start() {
                AppBootstrap.init(getContext(), o);
            }
        });
    }

    public final BootTask createGlobalFoundationTask() {
        val o = new Object();
        return new SingleTask("globalFoundation", 0, new Action() {
            @Override
            public void start() {
                // Written fully qualified because the simple name AppBootstrap already refers to
                // app.init.AppBootstrap through the import; the two tasks sit next to each other
                // in the AppCreatedDelayed list.
                app.bootstrap3.AppBootstrap.init(getContext(), o);
            }
        });
    }

    /**
     * SafeModeConfig gets zero-length arrays, not null, for both services and activities; the task
     * is the third entry of AppCreated, between serial4 and serial0.
     */
    public final BootTask createSafeModeTask() {
        val config = new SafeModeConfig();
        
        config.safeServices = new String[0];
        config.safeActivities = new String[0];
        return new SingleTask("safemode", 1, new Action() {
            @Override
            public void start() {
                SafeModeInitializer.init(getContext(), config);
            }
        });
    }

    /**
     * Every array field receives an array instance rather than staying null, and ackHosts is the
     * only one with entries: three slots, all of which must be written because the array is sized
     * exactly.
     */
    public final BootTask createOrangeTask() {
        val config = new OrangeSettings();
        config.probeHosts = new String[0];
        config.ackVips = new String[0];
        config.serverType = 0;
        config.dcVips = new String[0];
        config.time = -1;
        config.dcHosts = new String[0];
        String[] array = new String[3];

        array[0] = "";
        array[1] = "";
        array[2] = "";
        config.ackHosts = array;
        return new SingleTask("orange", 1, new Action() {
            @Override
            public void start() {
                OrangeConfigInitializer.initOrange(getContext(), config);
            }
        });
    }

    /**
     * The delayed load belongs to the MainPageReady flow, while the orange init task sits under
     * serial3 in the AppCreated flow.
     */
    public final BootTask createOrangeLoadDataTask() {
        val o = new Object();
        return new SingleTask("orangeLoadData", 1, new Action() {
            @Override
            public void start() {
                OrangeStarter.delayLoad(getContext(), o);
            }
        });
    }

    /**
     * First entry of the MainPageReady flow, ahead of the orange load, cart preload and tracker
     * tasks.
     */
    public final BootTask createAccountTask() {
        val o = new Object();
        return new SingleTask("account", 1, new Action() {
            @Override
            public void start() {
                MyAccountStarter.start(getContext(), o);
            }
        });
    }

    /**
     * Builds AccsStartConfig with one data listener and two service providers. Both arrays are
     * sized to exactly the entries written, so adding a provider means growing the
     * ServiceProvider2 array too; this is the first entry of AppCreatedDelayed.
     */
    public final BootTask createAccsTask() {
        val config = new AccsStartConfig();
        config.tag = ("tmoversea");
        config.ttid = ("");
        config.appId = ("");
        config.appSecret = ("");
        AccsDataListener[] listeners = new AccsDataListener[1];
        listeners[0] = new MessageAccsDataListener();
        config.dataListeners = listeners;
        ServiceProvider2[] providers = new ServiceProvider2[2];
        providers[0] = new SyncServiceRegister();
        providers[1] = new OrangeServiceDescriptor();
        config.serviceProviders = providers;
        config.appKey = ("");
        return new SingleTask("accs", 1, new Action() {
            @Override
            public void start() {
                AccsUserStarter.start(getContext(), config);
            }
        });
    }

    /**
     * MtopDomainConfig gets three IP lists of sizes 1, 1 and 4 (preIps, dailyIps, onlineIps). The
     * array variable is reassigned only after each field has taken its array, so each field keeps
     * its own instance.
     */
    public final BootTask createConfigTask() {
        val config = new MtopDomainConfig();
        config.onlineDomain = ("");
        String[] array = new String[1];
        array[0] = "";
        config.preIps = array;
        config.preDomain = ("");
        config.dailyDomain = ("");
        array = new String[1];
        array[0] = "";
        config.dailyIps = array;
        array = new String[4];
        
        array[0] = "";
        array[1] = "";
        array[2] = "";
        array[3] = "";
        config.onlineIps = array;
        return new SingleTask("", 1, new Action() {
            @Override
            public void start() {
                GatewayInitializer.initGateway(getContext(), config);
            }
        });
    }

    /**
     * Registers five HybridPluginInfo entries in array order, then three host lists (primaryHosts,
     * fallbackHosts and trustedHosts, of sizes 1, 1 and 2). This is the first entry of the
     * syncCookies flow, ahead of weex and the h5 cookie task.
     */
    public final BootTask createWindvaneTask() {
        val config = new HybridConfig();
        HybridPluginInfo[] plugins = new HybridPluginInfo[5];
        plugins[0] = new WvShareModule();
        plugins[1] = new ScanQRCodePlugin();
        plugins[2] = new UserInfoPlugin();
        plugins[3] = new AdEventPluginAdapter();
        plugins[4] = new IMWvPluginRegister();
        config.plugins = plugins;
        
        String[] array = new String[1];
        array[0] = "";
        config.primaryHosts = array;
        array = new String[1];
        array[0] = "";
        config.fallbackHosts = array;
        config.serverName = ("");
        array = new String[2];
        array[0] = "";
        array[1] = "";
        config.trustedHosts = array;
        return new SingleTask("windvane", 1, new Action() {
            @Override
            public void start() {
                HybridInitializer.initHybrid(getContext(), config);
            }
        });
    }

    /**
     * modules uses an array initializer, so its length follows the entries listed, while
     * components is an empty array rather than null; this is the second entry of syncCookies.
     */
    public final BootTask createWeexTask() {
        val config = new WeexConfig();
        config.uiAdapter = new ShareModuleAdapter();
        config.modules = new ModuleInfo[]{new PopLayerTrackingModuleEntry()};
        config.storageAdapter = new UserInfoModule();
        config.components = new ComponentInfo[0];
        config.moduleServiceUrl = ("");
        return new SingleTask("weex", 1, new Action() {
            @Override
            public void start() {
                WeexStarter.initWeex(getContext(), config);
            }
        });
    }

    /**
     * CookieDomains carries a two-slot domain array into setHngCookies; this task is the last
     * entry of syncCookies.
     */
    public final BootTask createH5CookiesTask() {
        val domains = new CookieDomains();
        String[] array = new String[2];
        array[0] = "";
        array[1] = "";
        domains.domains = array;
        return new SingleTask("h5_cookies", 0, new Action() {
            @Override
            public void start() {
                HngCookieHelper.setHngCookies(getContext(), domains);
            }
        });
    }

    /**
     * The HomepageStarter instance is made when the task is built and handed back into the static
     * HomepageStarter.start when the task runs; this is the first entry of onFirstActivityCreated.
     */
    public final BootTask createHomepageTask() {
        val starter = new HomepageStarter();
        return new SingleTask("homepage", 1, new Action() {
            @Override
            public void start() {
                HomepageStarter.start(getContext(), starter);
            }
        });
    }

    /**
     * AccountListenerHolder gets AccountUpdateHandler and then SessionResetListener, in array
     * order. The task sits in parallel3 beside umid, serial3, serial2 and phenix.
     */
    public final BootTask createLoginTask() {
        val holder = new AccountListenerHolder();
        holder.name = ("");
        AccountListener[] array = new AccountListener[2];
        array[0] = new AccountUpdateHandler();
        array[1] = new SessionResetListener();
        holder.listeners = array;
        return new SingleTask("login", 1, new Action() {
            @Override
            public void start() {
                LoginStarter.initSdk(getContext(), holder);
            }
        });
    }

    /**
     * One of the two members of parallel5, together with the camerabuy task.
     */
    public final BootTask createSearchTask() {
        val args = new Object();
        return new SingleTask("search", 0, new Action() {
            @Override
            public void start() {
                SdkInitializer.init(getContext(), args);
            }
        });
    }

    /**
     * RouterStub is created at build time and passed to UrlRouter.initSdk; parallel5 follows the
     * router task inside serial6.
     */
    public final BootTask createCameraBuyTask() {
        val stub = new RouterStub();
        return new SingleTask("camerabuy", 0, new Action() {
            @Override
            public void start() {
                UrlRouter.initSdk(getContext(), stub);
            }
        });
    }

    /**
     * Member of parallel2 alongside usertrack and serial1, all reached through serial4 in
     * AppCreated.
     */
    public final BootTask createSecurityTask() {
        val args = new Object();
        return new SingleTask("security", 1, new Action() {
            @Override
            public void start() {
                SecurityInitializer.init(getContext(), args);
            }
        });
    }

    /**
     * excludeDomainPaths is sized to four entries, and imageHost and imagePathPrefix are set
     * separately from that list; this is the last member of parallel3.
     */
    public final BootTask createPhenixTask() {
        val config = new ImageConfig();
        String[] array = new String[4];
        array[0] = "";
        array[1] = "";
        array[2] = "static.cdn.example";
        array[3] = "img.cdn.example";
        config.excludeDomainPaths = array;
        config.imageHost = "img.cdn.example";
        config.imagePathPrefix = ("");
        return new SingleTask("phenix", 1, new Action() {
            @Override
            public void start() {
                ImageLibraryInitializer.initialize(getContext(), config);
            }
        });
    }

    /**
     * uriInterceptors and routeInterceptors are separate arrays of four and two entries, kept in
     * the order written, and RouterInitializer receives both through one RouterConfig. This task
     * is the first entry of serial6, ahead of parallel5.
     */
    public final BootTask createRouterTask() {
        val config = new RouterConfig();
        UriInterceptor[] arrayZ = new UriInterceptor[4];
        arrayZ[0] = new TabUriResolver();
        arrayZ[1] = new CommonPathReplaceInterceptor();
        arrayZ[2] = new ShopUriInterceptor();
        arrayZ[3] = new DefaultUriInterceptor();
        config.uriInterceptors = arrayZ;
        RouteInterceptor[] arrayF = new RouteInterceptor[2];
        arrayF[0] = new PreviewInterceptor();
        arrayF[1] = new HybridDegradeInterceptor();
        config.routeInterceptors = arrayF;
        return new SingleTask("router", 0, new Action() {
            @Override
            public void start() {
                RouterInitializer.init(getContext(), config);
            }
        });
    }

    /**
     * Second entry of serial3, listed after the orange init task.
     */
    public final BootTask createAbtestTask() {
        val o = new Object();
        return new SingleTask("abtest", 1, new Action() {
            @Override
            public void start() {
                AbTestInitializer.initAbTest(getContext(), o);
            }
        });
    }

    /**
     * Runs FcmRegisterTrigger.triggerFcmRegister; the task is a member of parallel4, which serial5
     * lists after the agoo task.
     */
    public final BootTask createGcmTask() {
        val o = new Object();
        return new SingleTask("gcm", 1, new Action() {
            @Override
            public void start() {
                FcmRegisterTrigger.triggerFcmRegister(getContext(), o);
            }
        });
    }

    /**
     * Runs CartRefresher.refreshIfLoggedIn from the MainPageReady flow.
     */
    public final BootTask createCartPreloadTask() {
        val o = new Object();
        
        return new SingleTask("cart_preload", 1, new Action() {
            @Override
            public void start() {
                CartRefresher.refreshIfLoggedIn(getContext(), o);
            }
        });
    }

    /**
     * Sits in parallel4 in AppCreatedDelayed, while the tlog init task is in serial2 under
     * AppCreated.
     */
    public final BootTask createTlogSenderTask() {
        val o = new Object();
        return new SingleTask("tlog_sender", 1, new Action() {
            @Override
            public void start() {
                TlogSenderInitializer.init(getContext(), o);
            }
        });
    }

    /**
     * TabConfig gets four TabActivityPlugin entries in popLayers and five TabItem entries in tabs.
     * Both arrays are sized exactly, so adding a tab means raising the TabItem length from 5; this
     * is the last entry of AppCreatedDelayed.
     */
    public final BootTask createMainTabTask() {
        val config = new TabConfig();
        TabActivityPlugin[] array = new TabActivityPlugin[4];
        array[0] = new SplashEntry();
        array[1] = new DeviceLevelManager();
        array[2] = new LaunchTimingListener();
        array[3] = new UnreadMsgInit();
        config.popLayers = array;
        TabItem[] arrayO = new TabItem[5];
        arrayO[0] = new HomeTab();
        arrayO[1] = new MallTab();
        arrayO[2] = new MessageTabItem();
        arrayO[3] = new CartTab();
        arrayO[4] = new AccountTab();
        config.tabs = arrayO;
        return new SingleTask("maintab", 0, new Action() {
            @Override
            public void start() {
                MainTabInitializer.init(getContext(), config);
            }
        });
    }

    /**
     * Reached through parallel4 inside serial5; the other two message tasks are direct entries of
     * AppCreatedDelayed.
     */
    public final BootTask createMessageAsyncTask() {
        val args = new Object();
        return new SingleTask("message_async", 1, new Action() {
            @Override
            public void start() {
                MessageAsyncInit.init(getContext(), args);
            }
        });
    }

    /**
     * Listed in AppCreatedDelayed right after serial5, followed by message_sync.
     */
    public final BootTask createMessagePreTask() {
        val args = new Object();
        return new SingleTask("message_pre", 0, new Action() {
            @Override
            public void start() {
                MessagePreInit.init(getContext(), args);
            }
        });
    }

    public final BootTask createMessageSyncTask() {
        val config = new MessageInitConfig();
        // Zero-length rather than null, so MessageInit receives an empty list of sync services.
        config.syncServices = new String[0];

        return new SingleTask("message_sync", 0, new Action() {
            @Override
            public void start() {
                MessageInit.init(getContext(), config);
            }
        });
    }
    
    /**
     * MtopInitConfig carries two request hooks, one call interceptor and one plugin, each in an
     * array sized to its entries; the task is the last member of serial1, after parallel0.
     */
    public final BootTask createMtopTask() {
        val config = new MtopInitConfig();
        config.dailyDomain = ("gateway.staging.example");
        RequestHook[] arrayH = new RequestHook[2];
        arrayH[0] = new SignRequestHook();
        arrayH[1] = new ApdidHeaderInterceptor();
        config.requestHooks = arrayH;
        CallInterceptor[] arrayA = new CallInterceptor[1];
        arrayA[0] = new PressureTestInterceptor();
        config.callInterceptors = arrayA;
        config.onlineDomain = ("");
        config.preDomain = ("");
        MtopPlugin[] arrayM = new MtopPlugin[1];
        arrayM[0] = new HeaderSizeMonitor();
        config.plugins = arrayM;
        return new SingleTask("mtop", 1, new Action() {
            @Override
            public void start() {
                MtopStarter.start(getContext(), config);
            }
        });
    }

    /**
     * Runs PdpStatsReporter.reportPageCount as the last entry of the MainPageReady flow.
     */
    public final BootTask createTrackerTask() {
        val o = new Object();
        return new SingleTask("", 1, new Action() {
            @Override
            public void start() {
                PdpStatsReporter.reportPageCount(getContext(), o);
            }
        });
    }

    /**
     * Member of parallel3, beside the login task and the serial3 and serial2 groups.
     */
    public final BootTask createUmidTask() {
        val o = new Object();
        return new SingleTask("umid", 1, new Action() {
            @Override
            public void start() {
                UmidInitializer.init(getContext(), o);
            }
        });
    }

    /**
     * Port 443 is the standard HTTPS port, which matches useSsl being true; the task sits in
     * parallel2.
     */
    public final BootTask createUsertrackTask() {
        val config = new UserTrackConfig();
        config.appSecret = ("");
        config.appKey = ("");
        config.port = 443;
        config.useSsl = true;
        return new SingleTask("usertrack", 1, new Action() {
            @Override
            public void start() {
                UserTrackInitializer.init(getContext(), config);
            }
        });
    }

    /**
     * Second entry of serial2, after the startup config task; logFileName is set to a fixed name.
     */
    public final BootTask createTlogTask() {
        val config = new TlogConfig();
        config.appKey = ("");
        config.logLevel = 3;
        config.uploadToken = ("");
        config.uploadUrl = ("");
        config.logFileName = "motu-debug-log";
        return new SingleTask("tlog", 1, new Action() {
            @Override
            public void start() {
                TlogInitializer.start(getContext(), config);
            }
        });
    }

    /**
     * ExtConfig gets an exposure listener, a no-op click hook, an empty DxItem array and four
     * FlowTracker handlers in the order written; this is the last entry of onFirstActivityCreated.
     */
    public final BootTask createDinamicTask() {
        val config = new ExtConfig();
        config.listener = new ExposureEventHandler();
        config.dataItems = new DxItem[0];
        config.callbackHook = new NoopClickTrackListener();
        FlowTracker[] arrayF = new FlowTracker[4];
        arrayF[0] = new CopyTextHandler();
        arrayF[1] = new LoginClickHandler();
        arrayF[2] = new ClickEventHandler();
        arrayF[3] = new ExposureHandler();

        config.trackers = arrayF;
        return new SingleTask("dinamic", 0, new Action() {
            @Override
            public void start() {
                PelriToInitializer.init(getContext(), config);
            }
        });
    }
    
    /**
     * MessageConfig carries a single MessageListener; the agoo task is the first entry of serial5,
     * ahead of parallel4.
     */
    public final BootTask createAgooTask() {
        val config = new MessageConfig();
        config.appSecret = ("");
        config.appKey = ("");
        MessageListener[] arrayM = new MessageListener[1];
        arrayM[0] = new MessagePushListener();
        config.messageListeners = arrayM;
        return new SingleTask("agoo", 1, new Action() {
            @Override
            public void start() {
                AgooStarter.start(getContext(), config);
            }
        });
    }

    /**
     * The tree runs cookieManagerSetup, then serial4, then safemode, then serial0. serial4 holds
     * parallel2 (security, usertrack, and serial1 with parallel0 of alivfs and gateway config
     * before mtop) and parallel3 (login, umid, serial3 of orange then abtest, serial2 of startup
     * config then tlog, and phenix). serial0 holds crashsdk then the activity whitelist task.
     */
    public final Startable createAppCreatedGroup() {
        List<BootTask> list = new ArrayList<>();
        list.add(createCookieManagerSetupTask());
        list.add(createSerial4Group());
        list.add(createSafeModeTask());
        list.add(createSerial0Group());
        return new TaskFlow("AppCreated", list);
    }
    
    /**
     * Each call builds a brand-new tree, configs included, and starts it; nothing here records
     * that the stage has already run.
     */
    @Override
    public void onAppCreated() {
        createAppCreatedGroup().start();
    }

    /**
     * The tree runs accs, then serial5 (agoo, then parallel4 of gcm, tlog_sender and
     * message_async), message_pre, message_sync, app, globalFoundation, then serial6 (router, then
     * parallel5 of search and camerabuy), and finally maintab.
     */
    public final Startable createAppCreatedDelayedGroup() {
        List<BootTask> list = new ArrayList<>();
        list.add(createAccsTask());
        list.add(createSerial5Group());
        list.add(createMessagePreTask());
        list.add(createMessageSyncTask());
        list.add(createAppTask());
        list.add(createGlobalFoundationTask());
        list.add(createSerial6Group());
        list.add(createMainTabTask());
        
        return new TaskFlow("AppCreatedDelayed", list);
    }
    
    @Override
    public void onAppCreatedDelayed() {
        createAppCreatedDelayedGroup().start();
    }

    /**
     * Holds three single tasks and no nested groups: homepage, the apdid security task, and
     * dinamic.
     */
    public final Startable createFirstActivityCreatedGroup() {
        List<BootTask> list = new ArrayList<>();
        list.add(createHomepageTask());
        list.add(createAlipaySecurityTask());
        list.add(createDinamicTask());
        return new TaskFlow("onFirstActivityCreated", list);
    }
    
    @Override
    public void onFirstActivityCreated() {
        createFirstActivityCreatedGroup().start();
    }

    /**
     * Groups the two hybrid engine tasks with the h5 cookie task under the syncCookies flow name.
     */
    public final Startable createSyncCookiesGroup() {
        List<BootTask> list = new ArrayList<>();
        list.add(createWindvaneTask());
        list.add(createWeexTask());
        list.add(createH5CookiesTask());
        return new TaskFlow("syncCookies", list);
    }
    
    @Override
    public void onSyncCookies() {
        createSyncCookiesGroup().start();
    }

    /**
     * Every entry here is a single task; the orange load joins this flow apart from the orange
     * init task in AppCreated.
     */
    public final Startable createMainPageReadyGroup() {
        List<BootTask> list = new ArrayList<>();

        list.add(createAccountTask());
        list.add(createOrangeLoadDataTask());
        list.add(createCartPreloadTask());
        list.add(createTrackerTask());
        return new TaskFlow("MainPageReady", list);
    }

    @Override
    public void onMainPageReady() {
        createMainPageReadyGroup().start();
    }

    /**
     * The group factories call the task factories directly, so each stage build instantiates every
     * nested task and config again.
     */
    public final BootTask createSerial0Group() {
        List<BootTask> list = new ArrayList<>();
        list.add(createCrashSdkTask());
        list.add(createActivityWhitelistTask());
        return new SerialTaskGroup("serial0", list);
    }

    public final BootTask createSerial1Group() {
        List<BootTask> list = new ArrayList<>();
        list.add(createParallel0Group());
        list.add(createMtopTask());
        return new SerialTaskGroup("serial1", list);
    }

    public final BootTask createSerial2Group() {
        List<BootTask> list = new ArrayList<>();
        list.add(createStartupConfigTask());
        list.add(createTlogTask());
        return new SerialTaskGroup("serial2", list);
    }

    public final BootTask createSerial3Group() {

        List<BootTask> list = new ArrayList<>();
        
        list.add(createOrangeTask());
        list.add(createAbtestTask());
        return new SerialTaskGroup("serial3", list);
    }

    /**
     * Second entry of AppCreated, holding most of that stage's tasks through parallel2 and
     * parallel3.
     */
    public final BootTask createSerial4Group() {
        List<BootTask> list = new ArrayList<>();
        
        list.add(createParallel2Group());
        list.add(createParallel3Group());
        return new SerialTaskGroup("serial4", list);

    }

    public final BootTask createSerial5Group() {
        List<BootTask> list = new ArrayList<>();
        
        list.add(createAgooTask());
        list.add(createParallel4Group());
        return new SerialTaskGroup("serial5", list);
    }

    public final BootTask createSerial6Group() {

        List<BootTask> list = new ArrayList<>();
        
        list.add(createRouterTask());
        list.add(createParallel5Group());
        return new SerialTaskGroup("serial6", list);
    }

    /**
     * Nests serial1, so the gateway config and mtop chain sits inside a parallel group alongside
     * security and usertrack.
     */
    public final BootTask createParallel2Group() {
        List<BootTask> list = new ArrayList<>();
        
        list.add(createSecurityTask());
        list.add(createUsertrackTask());
        list.add(createSerial1Group());
        return new ParallelTaskGroup("parallel2", list);
    }

    public final BootTask createParallel4Group() {
        List<BootTask> list = new ArrayList<>();
        
        list.add(createGcmTask());
        list.add(createTlogSenderTask());
        list.add(createMessageAsyncTask());
        return new ParallelTaskGroup("parallel4", list);

    }

    public final BootTask createParallel5Group() {
        List<BootTask> list = new ArrayList<>();
        
        list.add(createSearchTask());
        list.add(createCameraBuyTask());
        return new ParallelTaskGroup("parallel5", list);

    }

    /**
     * Mixes three single tasks with two serial groups, each of which carries its own ordered pair.
     */
    public final BootTask createParallel3Group() {
        List<BootTask> list = new ArrayList<>();

        list.add(createLoginTask());
        list.add(createUmidTask());
        list.add(createSerial3Group());
        list.add(createSerial2Group());
        list.add(createPhenixTask());
        return new ParallelTaskGroup("parallel3", list);
    }

    /**
     * Reached only through serial1, where it is listed before the mtop task.
     */
    public final BootTask createParallel0Group() {
        List<BootTask> list = new ArrayList<>();

        list.add(createAlivfsTask());
        list.add(createConfigTask());
        return new ParallelTaskGroup("parallel0", list);
    }
}
