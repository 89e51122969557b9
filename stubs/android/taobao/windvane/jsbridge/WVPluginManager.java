// Stand-in for the web container's plugin registry (android.taobao.windvane.jsbridge): bridge
// plugin classes by the name pages call them with.
package android.taobao.windvane.jsbridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WVPluginManager {
    private static final Map<String, Class<? extends WVApiPlugin>> PLUGINS = new ConcurrentHashMap<>();

    private WVPluginManager() {
    }

    public static void registerPlugin(String name, Class<? extends WVApiPlugin> pluginClass) {
        if (name != null && pluginClass != null) {
            PLUGINS.put(name, pluginClass);
        }
    }

    /** As registerPlugin(name, pluginClass); any page may call a plugin here, safe or not. */
    public static void registerPlugin(String name, Class<? extends WVApiPlugin> pluginClass, boolean isSafe) {
        registerPlugin(name, pluginClass);
    }

    public static void unregisterPlugin(String name) {
        PLUGINS.remove(name);
    }

    /** A new instance of the plugin registered under name, or null. */
    public static WVApiPlugin createPlugin(String name) {
        Class<? extends WVApiPlugin> pluginClass = name == null ? null : PLUGINS.get(name);
        if (pluginClass == null) {
            return null;
        }
        try {
            return pluginClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
