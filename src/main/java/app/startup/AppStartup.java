package app.startup;

import android.app.Application;

/**
 * <p>Controller to manage the launch process</p>
 */
public class AppStartup {

    /**
     * Must run before ModuleManager.findModule, which relies on the context and factory set here.
     */
    public static void start(Application app, LaunchConfig conf) {
        ModuleManager.init(app, conf, new ModuleProviderFactory());
    }
}
