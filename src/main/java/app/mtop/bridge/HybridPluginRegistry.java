/*
 * Registers the hybrid Mtop WindVane plugin and then the Mtop stat plugin, in that order, through
 * one static call.
 */
package app.mtop.bridge;

import com.taobao.mtop.statplugin.MtopStatPlugin;
import com.taobao.global.hybrid.h5.plugin.mtop.HybridMtopWVPlugin;

public class HybridPluginRegistry {

    public static void registerAll() {
        HybridMtopWVPlugin.register();
        MtopStatPlugin.register();
    }
}
