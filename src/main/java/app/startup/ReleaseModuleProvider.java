/*
 * Lazily builds and caches one startup task per instance from the current process suffix, matching
 * the debug provider except that the main process gets AppStartupTasks.
 */
package app.startup;

import android.content.Context;

import app.init.BaseStartupTask;
import app.startup2.AppBootLauncher;
import app.startup2.AppStartupTasks;
import app.startup2.CrashSdkStartupTasks;

/**
 * <p>Provide the collection of tasks to be performed by the application</p>
 */
public class ReleaseModuleProvider implements Provider<BaseStartupTask> {

    public final Context context;

    public BaseStartupTask module;

    public ReleaseModuleProvider(Context context) {
        this.context = context;
    }

    @Override
    public BaseStartupTask get() {
        // Built on the first get and reused afterwards, so the process name is read once per
        // provider.
        if (module == null) {
            module = createModule();
        }
        return module;
    }

    public final BaseStartupTask createModule() {
        String processSuffix = ProcessUtils.getProcessSuffix(context);
        // The suffix is the text after the first colon, so app:channel:x still yields channel; a
        // null name or one without a colon yields main.
        if ("channel".equals(processSuffix)) {
            return new AppBootLauncher(context);
        } else if ("main".equals(processSuffix)) {
            return new AppStartupTasks(context);
        } else {
            // other process
            return new CrashSdkStartupTasks(context);
        }
    }
}
