// Stand-in for the popup-layer maker's debug console bridge plugin (com.alibaba.poplayerconsole):
// there is no debug console here, so it handles no action (the bridge answers HY_NO_HANDLER).
package com.alibaba.poplayerconsole.debug;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

public class PopLayerDebugManager extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        return false;
    }
}
