// Stand-in for the web container's built-in plugin set-up (android.taobao.windvane.jsbridge.api):
// registers the developer-tool plugin under its name.
package android.taobao.windvane.jsbridge.api;

import android.taobao.windvane.jsbridge.WVPluginManager;

public final class WVAPI {
    private WVAPI() {
    }

    public static void setup() {
        WVPluginManager.registerPlugin("WVDevelopTool", WVDevelopTool.class);
    }
}
