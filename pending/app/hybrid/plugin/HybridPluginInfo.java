package app.hybrid.plugin;

import c.b.a.k.c_2;

/**
 * Registered in HybridInitializer.registerPlugins under getName(), after the built-in plugins.
 */
public interface HybridPluginInfo {
    String getName();
    Class<? extends c_2> getPluginClass();
}
