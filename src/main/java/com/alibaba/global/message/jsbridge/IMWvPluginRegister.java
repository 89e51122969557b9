/*
 * Registers IMWvPlugin with the hybrid plugin registry under the name IMClient.
 */
package com.alibaba.global.message.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;

import app.hybrid.plugin.HybridPluginInfo;

public class IMWvPluginRegister implements HybridPluginInfo {

    @Override
    public Class<? extends WVApiPlugin> getPluginClass() {
        return IMWvPlugin.class;
    }

    @Override
    public String getName() {
        return "IMClient";
    }
}
