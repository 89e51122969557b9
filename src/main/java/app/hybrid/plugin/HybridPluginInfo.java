/*
 * Pairs a name with a WVApiPlugin class; HybridInitializer.registerPlugins registers each such
 * pair.
 */
package app.hybrid.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;

public interface HybridPluginInfo {
    String getName();
    Class<? extends WVApiPlugin> getPluginClass();
}
