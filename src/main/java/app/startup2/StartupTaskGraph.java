/*
 * Builds the app's startup work as a tree of named tasks and starts one subtree from each
 * BaseStartupTask lifecycle callback. Each leaf method fills in a config object and wraps one
 * initializer call in a SingleTask whose Action passes the stored Context and that config. Group
 * methods collect leaves and other groups, in list order, into SerialTaskGroup, ParallelTaskGroup
 * or top-level TaskFlow objects. Every task method is reached from exactly one group, so each
 * initializer belongs to exactly one callback's tree. Every factory call creates new objects, so
 * the Context is the only state the trees share.
 */
package app.startup2;

import android.content.Context;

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

import app.account.tab.AccountTab;
import app.account2.AccountListener;
import app.account2.AccountListenerHolder;
import app.account2.AccountUpdateHandler;
import app.account2.SessionResetListener;
import app.abtest.AbTestInitializer;
import app.apm.ApmNetConfig;
import app.safemode.SafeModeConfig;
import app.safemode.SafeModeInitializer;
import app.bootstrap.BootstrapLauncher;
import app.bootstrap2.SdkInitializer;
import app.cart.CartRefresher;
import app.cart.CartTab;
import app.config.OrangeConfigInitializer;
import app.config.OrangeSettings;
import app.config.OrangeServiceDescriptor;
import app.config.OrangeStarter;
import app.crashreport.ApmConfig;
import app.crashreport.CrashReporterInitializer;
import app.detail.PdpStatsReporter;
import app.devicelevel.ApmParams;
import app.devicelevel.ApmInitializer;
import app.devicelevel.DeviceLevelManager;
import pelrito.ext.PelriToInitializer;
import pelrito.ext.DxItem;
import pelrito.ext.ExtConfig;
import pelrito.ext.PreviewInterceptor;
import app.flow.track.FlowTracker;
import app.home.HomeTab;
import app.homepage.launch.HomepageStarter;
import app.hybrid.plugin.ComponentInfo;
import app.hybrid.plugin.HybridPluginInfo;
import app.hybrid.plugin.ModuleInfo;
import com.taobao.global.poplayer.view.weextool.PopLayerTrackingModuleEntry;
import app.hybrid.route.HybridDegradeInterceptor;
import app.hybrid.webview.CookieDomains;
import app.hybrid.webview.HngCookieHelper;
import app.hybrid.webview.HybridConfig;
import app.hybrid.webview.HybridInitializer;
import app.hybrid.weex.WeexConfig;
import app.hybrid.weex.WeexStarter;
import app.image.ImageConfig;
import app.image.ImageLibraryInitializer;
import app.init.AppBootstrap;
import app.init.BaseStartupTask;
import app.init.DebugToolsInitializer;
import app.init.LaunchTimingListener;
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
import app.router.RouteInterceptor;
import app.router.RouterConfig;
import app.router.RouterInitializer;
import app.router.DefaultUriInterceptor;
import app.router.UriInterceptor;
import app.router2.RouterStub;
import app.router2.UrlRouter;
import app.security.SecurityInitializer;
import app.security.SignRequestHook;
import app.security.UmidInitializer;
import app.security.apdid.ApdidConfig;
import app.security.apdid.ApdidHeaderInterceptor;
import app.security.apdid.ApdidInitializer;
import g.r.j.shop.ShopUriInterceptor;
import splash.launch.SplashEntry;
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
import share.weex.adapter.ShareModuleAdapter;
import share.weex.plugin.WvShareModule;
import tracker.handler.CopyTextHandler;
import tracker.handler.ExposureHandler;
import tracker.handler.LoginClickHandler;
import plugin.scanqrcode.ScanQRCodePlugin;
import push.accs.AccsStartConfig;
import push.accs.AccsUserStarter;
import push.accs.MessageConfig;
import push.accs.callback.MessageListener;
import push.accs.callback.ServiceProvider2;
import push.fcm.FcmRegisterTrigger;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动任务分发图。
 */
public class StartupTaskGraph extends BaseStartupTask {

    /**
     * Stores the Context that every Action hands to its initializer; this constructor assigns it
     * once and never checks it for null.
     */
    public StartupTaskGraph(Context context) {
        this.context = context;
    }

    /**
     * Final and set only by the constructor, so every tree this instance builds sees the same
     * Context.
     */
    public final Context context;

    /**
     * Static accessor that the anonymous Action classes call with StartupTaskGraph.this. Because
     * the call sits inside start(), the field is read when a task runs, not when the tree is
     * assembled.
     */
    public static Context getContext(
            StartupTaskGraph startupTaskGraph
    ) {
        return startupTaskGraph.context;
    }

    /**
     * Lists crash reporting ahead of the APM task. appCreatedGroup adds this group last, after
     * cookie setup, serial4 and safe mode.
     */
    public final BootTask serial0Group() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(crashSdkInitTask());
        tasks.add(apmTask());
        return new SerialTaskGroup("serial0", tasks);
    }

    /**
     * Holds parallel0 followed by mtop in list order. It is reached only through parallel2Group,
     * where it sits beside securityTask and userTrackTask.
     */
    public final BootTask serial1Group() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(parallel0Group());
        tasks.add(mtopTask());
        return new SerialTaskGroup("serial1", tasks);
    }

    /**
     * File system bootstrap and gateway domain setup share this group; it is nested only inside
     * serial1Group.
     */
    public final BootTask parallel0Group() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(alivfsTask());
        tasks.add(gatewayTask());
        return new ParallelTaskGroup("parallel0", tasks);
    }

    /**
     * Places the startup config task before tlog in list order; it is reached only through
     * parallel3Group.
     */
    public final BootTask serial2Group() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(startupConfigTask());
        tasks.add(tlogTask());
        return new SerialTaskGroup("serial2", tasks);
    }

    /**
     * Lists orange before abtest. The other orange task, orangeLoadDataTask, belongs to the
     * MainPageReady flow rather than this tree.
     */
    public final BootTask serial3Group() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(orangeTask());
        tasks.add(abtestTask());
        return new SerialTaskGroup("serial3", tasks);
    }

    /**
     * The entire nested network, security, login and config setup of the AppCreated flow hangs
     * from this group. parallel2 is listed before parallel3.
     */
    public final BootTask serial4Group() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(parallel2Group());
        tasks.add(parallel3Group());
        return new SerialTaskGroup("serial4", tasks);
    }

    /**
     * Mixes two leaves with a nested serial group. The tree expands as security, usertrack, then
     * serial1, which contains parallel0 (alivfs, gateway) and then mtop.
     */
    public final BootTask parallel2Group() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(securityTask());
        tasks.add(userTrackTask());
        tasks.add(serial1Group());
        return new ParallelTaskGroup("parallel2", tasks);
    }

    /**
     * Holds five members: login, umid, two serial groups (orange then abtest; startup config then
     * tlog) and the image library task.
     */
    public final BootTask parallel3Group() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(loginTask());
        tasks.add(umidTask());
        tasks.add(serial3Group());
        tasks.add(serial2Group());
        tasks.add(phenixTask());
        return new ParallelTaskGroup("parallel3", tasks);
    }

    /**
     * Lists agoo before parallel4, so the push listener config is added ahead of FCM registration,
     * async message init and the tlog sender.
     */
    public final BootTask serial5Group() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(agooTask());
        tasks.add(parallel4Group());
        return new SerialTaskGroup("serial5", tasks);
    }

    /**
     * Contains the tlog sender; the tlog initializer itself belongs to the earlier AppCreated tree
     * through serial2Group.
     */
    public final BootTask parallel4Group() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(gcmTask());
        tasks.add(messageAsyncTask());
        tasks.add(tlogSenderTask());
        return new ParallelTaskGroup("parallel4", tasks);
    }

    /**
     * Lists the app bootstrap before the debug tools task, and both belong to the
     * AppCreatedDelayed flow.
     */
    public final BootTask serial6Group() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(appTask());
        tasks.add(debugToolTask());
        return new SerialTaskGroup("serial6", tasks);
    }

    /**
     * Creates a fresh Object for each call and passes it as the initializer's second argument.
     */
    public final BootTask debugToolTask() {
        Object args = new Object();
        return new SingleTask("debugTool", 1, new Action() {
            @Override
            public void start() {
                DebugToolsInitializer.init(getContext(StartupTaskGraph.this),
                        args);
            }
        });
    }

    /**
     * FCM registration is triggered from parallel4Group inside the AppCreatedDelayed flow.
     */
    public final BootTask gcmTask() {
        Object args = new Object();
        return new SingleTask("gcm", 1, new Action() {
            @Override
            public void start() {
                FcmRegisterTrigger.triggerFcmRegister(getContext(StartupTaskGraph.this), args);
            }
        });
    }

    /**
     * Lists the router task before parallel5, which holds the search and camerabuy initializers.
     */
    public final BootTask serial7Group() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(routerTask());
        tasks.add(parallel5Group());
        return new SerialTaskGroup("serial7", tasks);
    }

    /**
     * Search and camerabuy both pass 0 as the SingleTask number, like routerTask, which sits ahead
     * of this group in serial7.
     */
    public final BootTask parallel5Group() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(searchTask());
        tasks.add(cameraBuyTask());
        return new ParallelTaskGroup("parallel5", tasks);
    }

    /**
     * The config fields are set here when the task is built. The Action captures the effectively
     * final local, so later edits to the object before start() would still reach the launcher.
     */
    public final BootTask startupConfigTask() {
        StartupConfig config = new StartupConfig();
        config.nameThird = "";
        config.nameSecond = "";
        config.nameFirst = "";
        config.valueFirst = "";
        config.valueSecond = "";
        config.valueThird = "daily.arup.m.example";

        return new SingleTask("", 1, new Action() {
            @Override
            public void start() {
                StartupLauncher.launch(getContext(StartupTaskGraph.this), config);
            }
        });
    }

    /**
     * Builds the tlog config with logLevel 3 and a fixed log file name. TlogSenderInitializer is
     * started separately from parallel4Group.
     */
    public final BootTask tlogTask() {
        TlogConfig config = new TlogConfig();
        config.appKey = "";
        config.logLevel = 3;
        config.ttid = "";
        config.userId = "";
        config.logFileName = "motu-debug-log";

        return new SingleTask("tlog", 1, new Action() {
            @Override
            public void start() {
                TlogInitializer.start(getContext(StartupTaskGraph.this), config);
            }
        });
    }

    /**
     * Three of the host and VIP lists are empty arrays, and ackHosts has three entries. The object
     * goes to OrangeConfigInitializer.initOrange, and the delayed load happens in
     * orangeLoadDataTask.
     */
    public final BootTask orangeTask() {
        OrangeSettings config = new OrangeSettings();
        config.probeHosts = new String[0];
        config.ackVips = new String[0];
        config.serverType = 0;
        config.dcVips = new String[0];
        config.time = -1;
        config.dcHosts = new String[0];
        config.ackHosts = new String[]{"", "", ""};

        return new SingleTask("orange", 1, new Action() {
            @Override
            public void start() {
                OrangeConfigInitializer.initOrange(getContext(StartupTaskGraph.this), config);
            }
        });
    }

    /**
     * Listed after orangeTask inside serial3Group.
     */
    public final BootTask abtestTask() {
        Object args = new Object();
        return new SingleTask("abtest", 1, new Action() {
            @Override
            public void start() {
                AbTestInitializer.initAbTest(getContext(StartupTaskGraph.this), args);
            }
        });
    }

    /**
     * Runs in parallel2 next to serial1, whose mtop config includes SignRequestHook from the same
     * security package.
     */
    public final BootTask securityTask() {
        Object args = new Object();
        return new SingleTask("security", 1, new Action() {
            @Override
            public void start() {
                SecurityInitializer.init(getContext(StartupTaskGraph.this), args);
            }
        });
    }

    /**
     * Port 443, the standard HTTPS port, agrees with useSsl set to true. Keep the two consistent
     * when changing either one.
     */
    public final BootTask userTrackTask() {
        UserTrackConfig config = new UserTrackConfig();
        config.appSecret = "";
        config.appKey = "";
        config.port = 443;
        config.useSsl = true;
        return new SingleTask("usertrack", 1, new Action(){
            @Override
            public void start() {
                UserTrackInitializer.init(getContext(StartupTaskGraph.this), config);
            }
        });
    }

    /**
     * Passes a fresh Object to UmidInitializer.init; this task is a direct member of
     * parallel3Group.
     */
    public final BootTask umidTask() {
        Object args = new Object();
        return new SingleTask("umid", 1, new Action() {
            @Override
            public void start() {
                UmidInitializer.init(getContext(StartupTaskGraph.this), args);
            }
        });
    }

    /**
     * The exclude list has four entries, and the last of them equals imageHost.
     */
    public final BootTask phenixTask() {
        ImageConfig config = new ImageConfig();
        config.excludeDomainPaths = new String[]{"", "", "ilce.cdn.example", "img-ovs.cdn.example"};
        config.imageHost = "img-ovs.cdn.example";
        config.imagePathPrefix = "";
        return new SingleTask("phenix", 1, new Action() {
            @Override
            public void start() {
                ImageLibraryInitializer.initialize(getContext(StartupTaskGraph.this), config);
            }
        });
    }

    /**
     * Belongs to the MainPageReady flow and is listed first there, ahead of the orange data load,
     * cart preload and page stats.
     */
    public final BootTask accountTask() {
        Object args = new Object();
        return new SingleTask("account", 1, new Action() {
            @Override
            public void start() {
                MyAccountStarter.start(getContext(StartupTaskGraph.this), args);
            }
        });
    }

    /**
     * Registers one data listener and two service providers. OrangeServiceDescriptor ties this
     * connection to the orange config started in the AppCreated tree. This task is listed first in
     * the AppCreatedDelayed flow.
     */
    public final BootTask accsTask() {
        AccsStartConfig config = new AccsStartConfig();
        config.tag = "tmoversea";
        config.channel = "";
        config.appId = "";
        config.appKey = "";
        config.dataListeners = new AccsDataListener[]{new MessageAccsDataListener()};
        config.serviceProviders = new ServiceProvider2[]{new SyncServiceRegister(), new OrangeServiceDescriptor()};
        config.appSecret = "";

        return new SingleTask("accs", 1, new Action() {
            @Override
            public void start() {
                AccsUserStarter.start(getContext(StartupTaskGraph.this), config);
            }
        });
    }

    /**
     * MessagePushListener is the only message listener. Adding listeners means extending this
     * array, because the config is built only here.
     */
    public final BootTask agooTask() {
        MessageConfig config = new MessageConfig();
        config.appKey = "";
        config.appSecret = "";
        config.messageListeners = new MessageListener[]{new MessagePushListener()};

        return new SingleTask("agoo", 1, new Action() {
            @Override
            public void start() {
                AgooStarter.start(getContext(StartupTaskGraph.this), config);
            }
        });
    }

    /**
     * Passes 0 as the SingleTask number, unlike the debugTool task that follows it in
     * serial6Group.
     */
    public final BootTask appTask() {
        Object args = new Object();
        return new SingleTask("app", 0, new Action() {
            @Override
            public void start() {
                AppBootstrap.init(getContext(StartupTaskGraph.this), args);
            }
        });
    }

    /**
     * Two request hooks, one call interceptor and one plugin are attached. ApdidHeaderInterceptor
     * is added here, while ApdidInitializer runs later from alipaySecurityTask in the
     * onFirstActivityCreated flow.
     */
    public final BootTask mtopTask() {
        MtopInitConfig config = new MtopInitConfig();
        config.dailyDomain = "acs.waptest.example";
        config.requestHooks = new RequestHook[]{new SignRequestHook(), new ApdidHeaderInterceptor()};
        config.callInterceptors = new CallInterceptor[]{new PressureTestInterceptor()};
        config.plugins = new MtopPlugin[]{new HeaderSizeMonitor()};
        config.onlineDomain = "";
        config.preDomain = "";

        return new SingleTask("mtop", 1, new Action() {
            @Override
            public void start() {
                MtopStarter.start(getContext(StartupTaskGraph.this), config);
            }
        });
    }

    /**
     * The online IP list has four entries, and the pre and daily IP lists have one each. This task
     * is listed after alivfsTask in parallel0Group.
     */
    public final BootTask gatewayTask() {
        MtopDomainConfig config = new MtopDomainConfig();
        config.onlineDomain = "";
        config.preIps = new String[]{""};
        config.preDomain = "";
        config.dailyDomain = "";
        config.dailyIps = new String[]{""};
        config.onlineIps = new String[]{"", "", "", ""};

        return new SingleTask("", 1, new Action() {
            @Override
            public void start() {
                GatewayInitializer.initGateway(getContext(StartupTaskGraph.this), config);
            }
        });
    }

    /**
     * Despite the task name, the Action calls BootstrapLauncher.start.
     */
    public final BootTask alivfsTask() {
        Object args = new Object();
        return new SingleTask("alivfs", 1, new Action() {
            @Override
            public void start() {
                BootstrapLauncher.start(getContext(StartupTaskGraph.this), args);
            }
        });
    }

    /**
     * The class is fully qualified because app.init.AppBootstrap is already imported for appTask,
     * and both share the simple name AppBootstrap.
     */
    public final BootTask globalFoundationTask() {
        Object args = new Object();
        return new SingleTask("globalFoundation", 0, new Action() {
            @Override
            public void start() {
                app.bootstrap3.AppBootstrap.init(getContext(StartupTaskGraph.this), args);
            }
        });
    }

    /**
     * Both lists are empty arrays rather than null. This task sits between serial4 and serial0 in
     * the AppCreated flow.
     */
    public final BootTask safeModeTask() {
        SafeModeConfig config = new SafeModeConfig();
        config.safeServices = new String[0];
        config.safeActivities = new String[0];

        return new SingleTask("safemode", 1, new Action() {
            @Override
            public void start() {
                SafeModeInitializer.init(getContext(StartupTaskGraph.this), config);
            }
        });
    }

    /**
     * Sends tlog data after TlogInitializer has been set up in the earlier AppCreated tree,
     * assuming that flow is started first.
     */
    public final BootTask tlogSenderTask() {
        Object args = new Object();
        return new SingleTask("tlog_sender", 1, new Action() {
            @Override
            public void start() {
                TlogSenderInitializer.init(getContext(StartupTaskGraph.this), args);
            }
        });
    }

    /**
     * syncServices is an empty array, and this task runs in the AppCreatedDelayed flow right after
     * messagePreTask in list order.
     */
    public final BootTask messageSyncTask() {
        MessageInitConfig config = new MessageInitConfig();
        config.syncServices = new String[0];
        return new SingleTask("message_sync", 0, new Action() {
            @Override
            public void start() {
                MessageInit.init(getContext(StartupTaskGraph.this), config);
            }
        });
    }

    /**
     * Each call builds four new leaf tasks and wraps them in a TaskFlow named MainPageReady;
     * onMainPageReady is the only caller.
     */
    public final Startable mainPageReadyGroup() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(accountTask());
        tasks.add(orangeLoadDataTask());
        tasks.add(cartPreloadTask());
        tasks.add(pdpStatsTask());
        return new TaskFlow("MainPageReady", tasks);
    }

    /**
     * Holds the homepage task and the apdid security initializer, and is started by
     * onFirstActivityCreated.
     */
    public final Startable onFirstActivityCreatedGroup() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(homepageTask());
        tasks.add(alipaySecurityTask());
        return new TaskFlow("onFirstActivityCreated", tasks);
    }

    /**
     * Top-level tree for onAppCreated, holding cookie setup, serial4 with nearly all core SDK
     * setup, safe mode and crash or APM setup in that order.
     */
    public final Startable appCreatedGroup() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(cookieManagerSetupTask());
        tasks.add(serial4Group());
        tasks.add(safeModeTask());
        tasks.add(serial0Group());
        return new TaskFlow("AppCreated", tasks);
    }

    /**
     * Top-level tree for onAppCreatedDelayed with nine members, mixing direct leaves and the
     * serial5, serial6 and serial7 groups.
     */
    public final Startable appCreatedDelayedGroup() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(accsTask());
        tasks.add(serial5Group());
        tasks.add(messagePreTask());
        tasks.add(messageSyncTask());
        tasks.add(serial6Group());
        tasks.add(globalFoundationTask());
        tasks.add(serial7Group());
        tasks.add(mainTabTask());
        tasks.add(dinamicTask());
        return new TaskFlow("AppCreatedDelayed", tasks);
    }

    /**
     * popLayers receives four TabActivityPlugin objects. The five tab objects are created first
     * and then placed in the tabs array in the order home, mall, message, cart, account.
     */
    public final BootTask mainTabTask() {
        TabConfig config = new TabConfig();
        config.popLayers = new TabActivityPlugin[]{
            new SplashEntry(),
            new DeviceLevelManager(),
            new LaunchTimingListener(),
            new UnreadMsgInit(),
        };
        HomeTab homeTab = new HomeTab();
        MallTab mallTab = new MallTab();
        MessageTabItem tabItem = new MessageTabItem();
        CartTab cartTab = new CartTab();
        AccountTab accountTab = new AccountTab();
        config.tabs = new TabItem[]{
                homeTab, mallTab, tabItem, cartTab, accountTab
        };

        return new SingleTask("maintab", 0, new Action() {
            @Override
            public void start() {
                MainTabInitializer.init(getContext(StartupTaskGraph.this), config);
            }
        });
    }

    /**
     * dataItems is an empty array. Four FlowTracker handlers are registered, together with an
     * exposure listener and a callback hook that does nothing.
     */
    public final BootTask dinamicTask() {
        ExtConfig config = new ExtConfig();
        config.listener = new ExposureEventHandler();
        config.dataItems = new DxItem[0];
        config.callbackHook = new NoopClickTrackListener();
        config.trackers = new FlowTracker[]{
                new CopyTextHandler(),
                new LoginClickHandler(),
                new ClickEventHandler(),
                new ExposureHandler(),
        };
        return new SingleTask("dinamic", 0, new Action() {
            @Override
            public void start() {
                PelriToInitializer.init(getContext(StartupTaskGraph.this), config);
            }
        });
    }

    /**
     * Four URI interceptors are registered, with DefaultUriInterceptor last, followed by two route
     * interceptors. Reordering either array changes the order RouterConfig receives them in.
     */
    public final BootTask routerTask() {
        RouterConfig config = new RouterConfig();
        config.uriInterceptors = new UriInterceptor[]{
                new TabUriResolver(),
                new CommonPathReplaceInterceptor(),
                new ShopUriInterceptor(),
                new DefaultUriInterceptor(),
        };
        config.routeInterceptors = new RouteInterceptor[]{
                new PreviewInterceptor(),
                new HybridDegradeInterceptor(),
        };

        return new SingleTask("router", 0, new Action() {
            @Override
            public void start() {
                RouterInitializer.init(getContext(StartupTaskGraph.this), config);
            }
        });
    }

    /**
     * ApdidConfig is passed with no fields set.
     */
    public final BootTask alipaySecurityTask() {
        ApdidConfig config = new ApdidConfig();

        return new SingleTask("alipaysecurity", 1, new Action() {
            @Override
            public void start() {
                ApdidInitializer.initApdid(getContext(StartupTaskGraph.this), config);
            }
        });
    }

    /**
     * The HomepageStarter instance is created when the task is built and passed to the static
     * HomepageStarter.start.
     */
    public final BootTask homepageTask() {
        HomepageStarter launcher = new HomepageStarter();

        return new SingleTask("homepage", 1, new Action() {
            @Override
            public void start() {
                HomepageStarter.start(getContext(StartupTaskGraph.this), launcher);
            }
        });
    }

    /**
     * Two AccountListener instances are registered through the holder, and the SDK is initialized
     * from parallel3Group in the AppCreated tree.
     */
    public final BootTask loginTask() {
        AccountListenerHolder holder = new AccountListenerHolder();
        holder.name = "";
        holder.listeners = new AccountListener[]{
                new AccountUpdateHandler(),
                new SessionResetListener(),
        };

        return new SingleTask("login", 1, new Action() {
            @Override
            public void start() {
                LoginStarter.initSdk(getContext(StartupTaskGraph.this), holder);
            }
        });
    }

    /**
     * Top-level tree for onSyncCookies, listing the hybrid webview setup, then weex, then the H5
     * cookie writer.
     */
    public final Startable syncCookiesGroup() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(windVaneTask());
        tasks.add(weexTask());
        tasks.add(h5CookiesTask());
        return new TaskFlow("syncCookies", tasks);
    }

    /**
     * Listed before messageSyncTask in the AppCreatedDelayed flow, and both pass 0 as the
     * SingleTask number.
     */
    public final BootTask messagePreTask() {
        Object args = new Object();
        return new SingleTask("message_pre", 0, new Action() {
            @Override
            public void start() {
                MessagePreInit.init(getContext(StartupTaskGraph.this), args);
            }
        });
    }

    /**
     * Runs from parallel4Group after agooTask in serial5.
     */
    public final BootTask messageAsyncTask() {
        Object args = new Object();
        return new SingleTask("message_async", 1, new Action() {
            @Override
            public void start() {
                MessageAsyncInit.init(getContext(StartupTaskGraph.this), args);
            }
        });
    }

    /**
     * Listed first in the AppCreated flow. Despite the method name, the Action calls
     * NetworkInitializer.initialize.
     */
    public final BootTask cookieManagerSetupTask() {
        Object args = new Object();
        return new SingleTask("cookieManagerSetup", 1, new Action() {
            @Override
            public void start() {
                NetworkInitializer.initialize(getContext(StartupTaskGraph.this), args);
            }
        });
    }

    @Override
    public void onAppCreated() {
        // Every call builds and starts a brand-new tree. This class does nothing to stop the
        // initializers from running again if the callback fires twice.
        appCreatedGroup().start();
    }

    @Override
    public void onAppCreatedDelayed() {
        // Builds the delayed tree only at this point, so its config objects are created when this
        // callback runs, not when the instance is constructed.
        appCreatedDelayedGroup().start();
    }

    @Override
    public void onMainPageReady() {
        // Starts the MainPageReady TaskFlow built from four fresh leaf tasks.
        mainPageReadyGroup().start();
    }

    /**
     * The storage adapter is UserInfoModule and the UI adapter is ShareModuleAdapter. One module
     * entry is registered and components is an empty array.
     */
    public final BootTask weexTask() {
        WeexConfig config = new WeexConfig();
        config.uiAdapter = new ShareModuleAdapter();
        config.modules = new ModuleInfo[]{new PopLayerTrackingModuleEntry()};
        config.storageAdapter = new UserInfoModule();
        config.components = new ComponentInfo[0];
        config.moduleServiceUrl = "";

        return new SingleTask("weex", 1, new Action() {
            @Override
            public void start() {
                WeexStarter.initWeex(getContext(StartupTaskGraph.this), config);
            }
        });
    }

    /**
     * Five hybrid plugins are registered; trustedHosts has two entries, and the primary and
     * fallback host lists have one each.
     */
    public final BootTask windVaneTask() {
        HybridConfig config = new HybridConfig();
        config.plugins = new HybridPluginInfo[]{
                new WvShareModule(),
                new ScanQRCodePlugin(),
                new UserInfoPlugin(),
                new AdEventPluginAdapter(),
                new IMWvPluginRegister(),
        };
        config.primaryHosts = new String[]{""};
        config.fallbackHosts = new String[]{""};
        config.serverName = "";
        config.trustedHosts = new String[]{"", ""};

        return new SingleTask("windvane", 1, new Action() {
            @Override
            public void start() {
                HybridInitializer.initHybrid(getContext(StartupTaskGraph.this), config);
            }
        });
    }

    @Override
    public void onFirstActivityCreated() {
        // Starts the homepage and apdid tasks through a new TaskFlow on every call.
        onFirstActivityCreatedGroup().start();
    }

    @Override
    public void onSyncCookies() {
        // Starts the windvane, weex and h5_cookies tasks in that list order.
        syncCookiesGroup().start();
    }

    /**
     * A RouterStub is built when the task is created and handed to UrlRouter.initSdk when it runs.
     */
    public final BootTask cameraBuyTask() {
        RouterStub stub = new RouterStub();

        return new SingleTask("camerabuy", 0, new Action() {
            @Override
            public void start() {
                UrlRouter.initSdk(getContext(StartupTaskGraph.this), stub);
            }
        });
    }

    /**
     * Part of MainPageReady. The initializer's name says it refreshes only for a logged-in user,
     * and the login SDK is set up in the AppCreated tree.
     */
    public final BootTask cartPreloadTask() {
        Object args = new Object();
        return new SingleTask("cart_preload", 1, new Action() {
            @Override
            public void start() {
                CartRefresher.refreshIfLoggedIn(getContext(StartupTaskGraph.this),
                        args);
            }
        });
    }

    /**
     * Despite the task name, the Action calls app.bootstrap2.SdkInitializer.init.
     */
    public final BootTask searchTask() {
        Object args = new Object();
        return new SingleTask("search", 0, new Action() {
            @Override
            public void start() {
                SdkInitializer.init(getContext(StartupTaskGraph.this), args);
            }
        });
    }

    /**
     * Reports through PdpStatsReporter.reportPageCount and is listed last in the MainPageReady
     * flow.
     */
    public final BootTask pdpStatsTask() {
        Object args = new Object();
        return new SingleTask("", 1, new Action() {
            @Override
            public void start() {
                PdpStatsReporter.reportPageCount(getContext(StartupTaskGraph.this), args);
            }
        });
    }

    /**
     * Two domain entries are passed to HngCookieHelper.setHngCookies.
     */
    public final BootTask h5CookiesTask() {
        CookieDomains domains = new CookieDomains();
        domains.domains = new String[]{"", ""};

        return new SingleTask("h5_cookies", 0, new Action() {
            @Override
            public void start() {
                HngCookieHelper.setHngCookies(getContext(StartupTaskGraph.this), domains);
            }
        });
    }

    /**
     * Second orange step, run from MainPageReady after the orange config is initialized by
     * orangeTask in the AppCreated tree.
     */
    public final BootTask orangeLoadDataTask() {
        Object args = new Object();
        return new SingleTask("orangeLoadData", 1, new Action() {
            @Override
            public void start() {
                OrangeStarter.delayLoad(getContext(StartupTaskGraph.this), args);
            }
        });
    }

    /**
     * netConfig gets a new ApmNetConfig, so the crash reporter never receives null there.
     */
    public final BootTask crashSdkInitTask() {
        ApmConfig config = new ApmConfig();
        config.appKey = "";
        config.netConfig = new ApmNetConfig();

        return new SingleTask("crashsdk", 0, new Action() {
            @Override
            public void start() {
                CrashReporterInitializer.enableCrashReporter(getContext(StartupTaskGraph.this), config);
            }
        });
    }

    /**
     * The four activity and fragment names are plain strings, so the compiler will not catch a
     * renamed class. Keep them in step with the classes they name.
     */
    public final BootTask apmTask() {
        ApmParams config = new ApmParams();
        config.process = "";
        config.addFilters = new String[0];
        config.configA = true;
        config.removeFilters = new String[0];
        config.configB = true;
        config.activityClassNames = new String[]{
                "com.taobao.global.splash.enter.EnterActivity",
                "com.taobao.global.deeplink.DeepLinkActivity",
                "com.tmall.falsework.ui.dialog.LoadingDialogFragment",
                "com.taobao.taiwan.payment.TwPaymentLoadingDialogFragment",
        };

        return new SingleTask("", 0, new Action() {
            @Override
            public void start() {
                ApmInitializer.init2(getContext(StartupTaskGraph.this), config);
            }
        });
    }

}
