// Stand-in for the RPC SDK's web bridge plugin "MtopStatPlugin" (pages report their RPC timings
// through it). Nothing collects the reports here: every call is answered with success.
package com.taobao.mtop.statplugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

public class MtopStatPlugin extends WVApiPlugin {

    public static void register() {
        WVPluginManager.registerPlugin("MtopStatPlugin", MtopStatPlugin.class);
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        callback.success();
        return true;
    }
}
