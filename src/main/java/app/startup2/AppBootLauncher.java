/*
 * Builds and starts the app's startup task trees: onAppCreated builds and starts a main flow, and
 * onAppCreatedDelayed a delayed flow, each a TaskFlow over a list of BootTasks. Each leaf is a
 * SingleTask whose Action calls one initializer with the context and a settings object or plain
 * Object that is created when the tree is built, so values are fixed at build time but handed over
 * only when the task runs. Group tasks nest leaves in SerialTaskGroup and ParallelTaskGroup lists;
 * in the main flow, serial2 lists parallel0 (alivfs, net), then mtop, then parallel1 (orange, and
 * serial1 with arup then tlog).
 */
package app.startup2;

import android.content.Context;

import app.apm.ApmNetConfig;
import app.bootstrap.BootstrapLauncher;
import app.config.OrangeSettings;
import app.config.OrangeConfigInitializer;
import app.config.OrangeServiceDescriptor;
import app.crashreport.ApmConfig;
import app.crashreport.CrashReporterInitializer;
import app.init.BaseStartupTask;
import app.network.CallInterceptor;
import app.network.GatewayInitializer;
import app.network.MtopDomainConfig;
import app.network.MtopInitConfig;
import app.network.MtopPlugin;
import app.network.MtopStarter;
import app.network.RequestHook;
import app.network.interceptor.HeaderSizeMonitor;
import app.network.interceptor.PressureTestInterceptor;
import app.security.apdid.ApdidHeaderInterceptor;
import app.security.SignRequestHook;
import app.security.SecurityInitializer;
import app.startup3.StartupConfig;
import app.startup3.StartupLauncher;
import app.tlog.TlogConfig;
import app.tlog.TlogInitializer;
import app.usertrack.UserTrackConfig;
import app.usertrack.UserTrackInitializer;
import com.alibaba.global.message.MessageAccsDataListener;
import com.alibaba.global.message.MessagePreInit;
import com.alibaba.global.message.MessagePushListener;
import com.alibaba.global.message.SyncServiceRegister;
import com.taobao.accs.base.AccsDataListener;
import com.tmall.falsework.push.AgooStarter;
import push.accs.AccsStartConfig;
import push.accs.AccsUserStarter;
import push.accs.MessageConfig;
import push.accs.callback.MessageListener;
import push.accs.callback.ServiceProvider2;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseStartupTask hook whose two callbacks each build a new task tree and start it, so a repeated
 * callback builds and starts a second, independent tree.
 */
public class AppBootLauncher extends BaseStartupTask {

    /**
     * Captured by every Action and passed as the first argument to each initializer when the task
     * runs; it is the only instance state the builders use.
     */
    public final Context context;

    public AppBootLauncher(Context context) {
        this.context = context;
    }

    @Override
    public void onAppCreated() {
        createMainFlow().start();
    }

    /**
     * The accs, agoo and message_pre tasks and their configs are created only here, so none of
     * them exists before this callback runs.
     */
    @Override
    public void onAppCreatedDelayed() {
        createDelayedFlow().start();
    }

    public final BootTask createSecurityTask() {
        // A new plain Object is created per call and becomes the second argument to
        // SecurityInitializer.init.
        final Object $context = new Object();
        return new SingleTask("security", 1, new Action() {
            @Override
            public void start() {
                SecurityInitializer.init(context, $context);
            }
        });
    }

    public final BootTask createUserTrackTask() {
        // Filled in at tree-building time and captured as a final local, so UserTrackInitializer
        // receives exactly these values when the task starts.
        final UserTrackConfig usetrack = new UserTrackConfig();
        usetrack.appKey = "";
        usetrack.appSecret = "";
        usetrack.port = 443;
        usetrack.useSsl = true;


        return new SingleTask("usertrack", 1, new Action() {
            @Override
            public void start() {
                UserTrackInitializer.init(context, usetrack);
            }
        });
    }

    /**
     * Lists arup before tlog for SerialTaskGroup; this group is in turn a member of parallel1.
     */
    public final BootTask createSerial1Task() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(createDailyArupTask());
        tasks.add(createTlogTask());
        return new SerialTaskGroup("serial1", tasks);
    }

    /**
     * Pairs orange with serial1; as the last member of serial2, this group is listed after mtop.
     */
    public final BootTask createParallel1Task() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(createOrangeTask());
        tasks.add(createSerial1Task());
        return new ParallelTaskGroup("parallel1", tasks);
    }

    /**
     * The order parallel0, mtop, parallel1 is what SerialTaskGroup receives; moving an add changes
     * which initializers are listed ahead of mtop.
     */
    public final BootTask createSerial2Task() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(createParallel0Task());
        tasks.add(createMtopTask());
        tasks.add(createParallel1Task());
        return new SerialTaskGroup("serial2", tasks);
    }

    /**
     * Holds alivfs and the gateway task; as the first member of serial2 it precedes mtop in that
     * list.
     */
    public final BootTask createParallel0Task() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(createAlivfsTask());
        tasks.add(createNetTask());
        return new ParallelTaskGroup("parallel0", tasks);
    }

    /**
     * Used only by the delayed flow: one data listener and two service providers go into the
     * config that AccsUserStarter.start receives.
     */
    public final BootTask createAccsTask() {
        final AccsStartConfig accs = new AccsStartConfig();
        accs.dataListeners = new AccsDataListener[]{
                new MessageAccsDataListener()
        };
        accs.serviceProviders = new ServiceProvider2[]{
                new SyncServiceRegister()
                , new OrangeServiceDescriptor()
        };
        accs.deviceId = "";
        accs.ttid = "";
        accs.appKey = "";
        accs.appSecret = "";
        accs.tag = "tmoversea";


        return new SingleTask("accs", 1, new Action() {
            @Override
            public void start() {
                AccsUserStarter.start(context, accs);
            }
        });
    }

    /**
     * Array order is the order MtopStarter.start receives the hooks, interceptor and plugin;
     * SignRequestHook is listed before ApdidHeaderInterceptor.
     */
    public final BootTask createMtopTask() {
        final MtopInitConfig mtop = new MtopInitConfig();
        mtop.requestHooks = new RequestHook[]{
                new SignRequestHook(),
                new ApdidHeaderInterceptor()
        };
        mtop.callInterceptors = new CallInterceptor[]{
                new PressureTestInterceptor()
        };
        mtop.plugins = new MtopPlugin[]{
                new HeaderSizeMonitor()
        };
        mtop.onlineDomain = "";
        mtop.preDomain = "";
        mtop.dailyDomain = "gateway.test.example";


        return new SingleTask("mtop", 1, new Action() {
            @Override
            public void start() {
                MtopStarter.start(context, mtop);
            }
        });
    }

    /**
     * Fills a MtopDomainConfig with four online IP slots and one each for pre and daily, then
     * passes it to GatewayInitializer.initGateway; placed in parallel0 beside alivfs.
     */
    public final BootTask createNetTask() {
        final MtopDomainConfig gateway = new MtopDomainConfig();
        gateway.onlineIps = new String[]{
                "",
                "",
                "",
                ""
        };
        gateway.preDomain = "";
        gateway.preIps = new String[]{
                ""
        };
        gateway.dailyDomain = "";
        gateway.dailyIps = new String[]{
                ""
        };
        gateway.onlineDomain = "";


        return new SingleTask( "", 1, new Action() {
            @Override
            public void start() {
                GatewayInitializer.initGateway(context, gateway);
            }
        });
    }

    public final BootTask createAlivfsTask() {
        // As in the security task, a new plain Object made per call is the second argument, here
        // to BootstrapLauncher.start.
        final Object $context = new Object();
        return new SingleTask("alivfs", 1, new Action() {
            @Override
            public void start() {
                BootstrapLauncher.start(context, $context);
            }
        });
    }

    public final BootTask createAgooTask() {
        // A single MessagePushListener forms the listener array; AgooStarter.start receives this
        // config with the context when the task runs.
        final MessageConfig message = new MessageConfig();
        message.messageListeners = new MessageListener[]{
                new MessagePushListener()
        };
        message.appSecret = "";
        message.appKey = "";


        return new SingleTask("agoo", 1, new Action() {
            @Override
            public void start() {
                AgooStarter.start(context, message);
            }
        });
    }

    public final BootTask createDailyArupTask() {
        // nameThird carries a host name, and the whole config reaches StartupLauncher.launch when
        // the task runs; this task is listed first in serial1.
        final StartupConfig arup = new StartupConfig();
        arup.nameFirst = "";
        arup.valueThird = "";
        arup.nameThird = "upload.daily.example";
        arup.valueFirst = "";
        arup.nameSecond = "";
        arup.valueSecond = "";

        return new SingleTask( "", 1, new Action() {
            @Override
            public void start() {
                StartupLauncher.launch(context, arup);
            }
        });
    }

    public final BootTask createTlogTask() {
        // Level and log file name are set here and read by TlogInitializer.start; the task is
        // listed after arup in serial1.
        final TlogConfig tlog = new TlogConfig();
        tlog.appKey = "";
        tlog.logLevel = 3;
        tlog.userId = "";
        tlog.ttid = "";
        tlog.logFileName = "motu-debug-log";

        return new SingleTask( "tlog", 1, new Action() {
            @Override
            public void start() {
                TlogInitializer.start(context, tlog);
            }
        });
    }

    public final BootTask createOrangeTask() {
        // probeHosts, ackVips, dcVips and dcHosts get empty arrays rather than null and ackHosts
        // gets three slots before OrangeConfigInitializer.initOrange reads the settings.
        final OrangeSettings orange = new OrangeSettings();
        orange.serverType = 0;
        orange.probeHosts = new String[]{
        };
        orange.ackVips = new String[]{
        };
        orange.dcVips = new String[]{
        };
        orange.time = -1;
        orange.ackHosts = new String[]{
                "", "", ""
        };
        orange.dcHosts = new String[]{
        };


        return new SingleTask( "orange", 1, new Action() {
            @Override
            public void start() {
                OrangeConfigInitializer.initOrange(context, orange);
            }
        });
    }

    public final BootTask createCrashSdkTask() {
        // netConfig gets a new ApmNetConfig with default fields; this task is the last member of
        // the main flow list, after serial2.
        final ApmConfig crashSdk = new ApmConfig();
        crashSdk.netConfig = new ApmNetConfig();
        crashSdk.appVersion = "";


        return new SingleTask("crashsdk", 0, new Action() {
            @Override
            public void start() {
                CrashReporterInitializer.enableCrashReporter(context, crashSdk);
            }
        });
    }

    public final BootTask createMessagePreTask() {
        // As with security and alivfs, a new plain Object is the second argument, here to
        // MessagePreInit.init.
        final Object $context = new Object();
        return new SingleTask("message_pre", 0, new Action() {
            @Override
            public void start() {
                MessagePreInit.init(context, $context);
            }
        });
    }

    /**
     * TaskFlow wraps this list in a ParallelTaskGroup named AppCreated-Flow whose members are
     * security, usertrack, serial2 and crashsdk, in that order.
     */
    public final Startable createMainFlow() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(createSecurityTask());
        tasks.add(createUserTrackTask());
        tasks.add(createSerial2Task());
        tasks.add(createCrashSdkTask());
        return new TaskFlow("AppCreated", tasks);
    }

    /**
     * Wrapped as AppCreatedDelayed-Flow, holding accs, agoo and message_pre in that order.
     */
    public final Startable createDelayedFlow() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(createAccsTask());
        tasks.add(createAgooTask());
        tasks.add(createMessagePreTask());
        return new TaskFlow("AppCreatedDelayed", tasks);
    }
}
