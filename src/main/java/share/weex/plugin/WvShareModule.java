/*
 * Registers ShareWvPlugin as the WindVane plugin class exposed under the fixed name
 * "GBWVShareModule".
 */
package share.weex.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;

import com.taobao.global.share.api.windvane.ShareWvPlugin;

import app.hybrid.plugin.HybridPluginInfo;

public class WvShareModule implements HybridPluginInfo {

    @Override
    public Class<? extends WVApiPlugin> getPluginClass() {
        return ShareWvPlugin.class;
    }

    @Override
    public String getName() {
        return "GBWVShareModule";
    }
}
