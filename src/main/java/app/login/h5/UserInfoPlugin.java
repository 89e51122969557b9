/*
 * Supplies, through HybridPluginInfo, the plugin class LoginH5Plugin together with the name
 * GBWVUserInfo it is known by.
 */
package app.login.h5;

import android.taobao.windvane.jsbridge.WVApiPlugin;

import app.hybrid.plugin.HybridPluginInfo;

import com.taobao.global.login.hybrid.LoginH5Plugin;

public class UserInfoPlugin implements HybridPluginInfo {
    @Override
    public Class<? extends WVApiPlugin> getPluginClass() {
        return LoginH5Plugin.class;
    }

    @Override
    public String getName() {
        return "GBWVUserInfo";
    }

}
