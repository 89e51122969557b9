package app.monitor.adevent;

import c.b.a.k.c_2;

import app.hybrid.plugin.HybridPluginInfo;

import com.taobao.global.marketing.api.hybrid.AdEventPlugin;

/**
 * Registers AdEventPlugin with the hybrid plugin system under the name "TMGWVLogADEvent".
 */
public class AdEventPluginAdapter implements HybridPluginInfo {

    @Override
    public Class<? extends c_2> getPluginClass() {
        return AdEventPlugin.class;
    }

    @Override
    public String getName() {
        return "TMGWVLogADEvent";
    }
}
