package app.startup;

import android.app.Application;
import android.content.Context;

import app.startup2.BootLog;
import app.startup2.TaskEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>To manage launch behavior</p>
 */
public class ModuleManager {

    public Context context;

    public Provider.Factory factory;

    public final Map<String, Provider> providers;

    public ModuleManager() {
        this.providers = new HashMap<>(2);
    }

    /**
     * The holder class delays creating the single instance until first access, and the JVM makes
     * that creation thread-safe.
     */
    public static class Holder {
        public static final ModuleManager INSTANCE = new ModuleManager();
    }

    /**
     * Configures the shared TaskEngine and BootLog, then keeps the application context rather than
     * the Application for later providers. Calling it again replaces all of these and drops the
     * providers the earlier factory made.
     */
    public static void init(Application app, LaunchConfig config, Provider.Factory factory) {
        // Init task engine
        TaskEngine engine = TaskEngine.getInstance();
        engine.setEngine(config.executor);
        engine.setListener(config.listener);

        // Init logger
        BootLog.setPrinter(config.logger);
        BootLog.setLevel(config.logLevel);

        Holder.INSTANCE.context = app.getApplicationContext();
        Holder.INSTANCE.factory = factory;
        Holder.INSTANCE.providers.clear();
    }

    public static <T> T findModule(String key) {
        return Holder.INSTANCE.getModule(key);
    }

    /**
     * Creates and caches one provider per key on the first lookup. The cast to T is unchecked, so
     * a wrong T fails only at the caller's assignment.
     */
    public <T> T getModule(String key) {
        Provider provider = providers.get(key);
        if (provider == null) {
            provider = factory.create(context, key);
            providers.put(key, provider);
        }
        return (T) provider.get();
    }
}
