/*
 * Registers the MtopWVPlugin and then the MtopStatPlugin through one static call.
 */
package app.mtop;

import com.taobao.mtop.statplugin.MtopStatPlugin;
import com.taobao.mtop.wvplugin.MtopWVPlugin;

public class MtopPluginRegistry {

    public static void registerAll() {
        MtopWVPlugin.register();
        MtopStatPlugin.register();
    }
}
