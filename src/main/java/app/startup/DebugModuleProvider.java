/*
 * Lazily builds and caches one startup task per provider instance, picking its type from the
 * current process name's suffix; ModuleProviderFactory returns this provider for the key debug.
 */
package app.startup;

import android.content.Context;

import app.init.BaseStartupTask;
import app.startup2.AppBootLauncher;
import app.startup2.CrashSdkStartupTasks;
import app.startup2.StartupTaskGraph;

/**
 * <p>Provide different launch tasks</p>
 */
public class DebugModuleProvider implements Provider<BaseStartupTask> {

    public final Context context;

    public BaseStartupTask module;

    public DebugModuleProvider(Context context) {
        this.context = context;
    }

    @Override
    public BaseStartupTask get() {
        // The first call builds the task; later calls return the same instance without checking
        // the process again.
        if (module == null) {
            module = createModule();
        }
        return module;
    }

    public final BaseStartupTask createModule() {
        String processSuffix = ProcessUtils.getProcessSuffix(context);
        // A process named like app:channel yields channel; a name with no colon, or none at all,
        // counts as main and gets the task graph.
        if ("channel".equals(processSuffix)) {
            return new AppBootLauncher(context);
        } else if ("main".equals(processSuffix)) {
            return new StartupTaskGraph(context);
        } else {
            // 其他进程
            return new CrashSdkStartupTasks(context);
        }
    }
}
