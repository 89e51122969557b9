/*
 * Implements HybridPluginInfo by returning AdEventPlugin as the WVApiPlugin class and the constant
 * TMGWVLogADEvent as its name.
 */
package app.monitor.adevent;

import android.taobao.windvane.jsbridge.WVApiPlugin;

import app.hybrid.plugin.HybridPluginInfo;

import com.taobao.global.marketing.api.hybrid.AdEventPlugin;

public class AdEventPluginAdapter implements HybridPluginInfo {

    @Override
    public Class<? extends WVApiPlugin> getPluginClass() {
        return AdEventPlugin.class;
    }

    @Override
    public String getName() {
        return "TMGWVLogADEvent";
    }
}
