/*
 * Defers crash-reporter setup to the app-created phase. onAppCreated wraps one task in a TaskFlow
 * named "AppCreated" and starts it, and that task passes the stored context and a new ApmConfig to
 * CrashReporterInitializer.enableCrashReporter. The other lifecycle hooks do nothing.
 */
package app.startup2;

import android.content.Context;

import app.apmnet.ApmNetConfig;
import app.crashreport.ApmConfig;
import app.crashreport.CrashReporterInitializer;
import app.init.InitTask;

import java.util.ArrayList;
import java.util.List;

public class CrashSdkStarter extends InitTask {

    private final Context context;

    public CrashSdkStarter(Context context) {
        this.context = context;
    }

    @Override
    public void onBeforeAttach() {

    }

    @Override
    public void onAfterAttach() {

    }

    @Override
    public void onBeforeCreate() {

    }

    @Override
    public void onAfterCreate() {

    }

    @Override
    public void onAppCreated() {
        buildTaskChain().start();
    }

    @Override
    public void onIdle() {

    }

    private Startable buildTaskChain() {
        List<BootTask> tasks = new ArrayList<>();
        tasks.add(buildCrashSdkTask());
        return new TaskFlow("AppCreated", tasks);
    }

    private BootTask buildCrashSdkTask() {
        final ApmConfig config = new ApmConfig();
        config.host = "crash-upload.example";
        config.netConfig = new ApmNetConfig();

        // Priority 0 makes SingleTask use the engine's plain submit; if TaskEngine has no engine
        // set, the task only logs an error.
        return new SingleTask("crashsdk", 0, new Action() {
            @Override
            public void start() {
                CrashReporterInitializer.enableCrashReporter(context, config);
            }
        });
    }
}
