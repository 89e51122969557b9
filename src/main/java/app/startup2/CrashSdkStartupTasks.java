/*
 * Enables crash reporting at launch with one task. onAppCreated builds a TaskFlow named
 * "AppCreated" that holds only the crashsdk task and starts it, while every other stage callback,
 * onExtraStage included, has an empty body. The crash task is built exactly as the crashsdk task
 * in AppStartupTasks, with its own ApmConfig and ApmNetConfig.
 */
package app.startup2;

import android.content.Context;

import app.crashreport.ApmConfig;
import app.crashreport.CrashReporterInitializer;
import app.init.BaseStartupTask;
import app.apm.ApmNetConfig;
import lombok.val;

import java.util.ArrayList;
import java.util.List;

public class CrashSdkStartupTasks extends BaseStartupTask {

    public final Context context;

    public CrashSdkStartupTasks(Context context) {
        this.context = context;
    }
    
    private Context getContext() {
        return this.context;
    }

    /**
     * Each call makes a fresh ApmConfig that the Action captures together with this instance, so
     * the Context is read only when the task runs.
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

    public final Startable createAppCreatedGroup() {
        List<BootTask> list = new ArrayList<>();
        list.add(createCrashSdkTask());
        return new TaskFlow("AppCreated", list);
    }
    
    @Override
    public void onAppCreated() {
        createAppCreatedGroup().start();
    }

    // Only the AppCreated stage runs work in this task set.
    @Override
    public void onMainPageReady() {}

    @Override
    public void onExtraStage() {}

    @Override
    public void onSyncCookies() {}

    @Override
    public void onFirstActivityCreated() {}

    @Override
    public void onAppCreatedDelayed() {}

}
