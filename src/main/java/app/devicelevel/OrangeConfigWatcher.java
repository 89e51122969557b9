/*
 * Listens through OrangeConfig for updates to the "deviceLevelConfig" namespace and copies its
 * "open" and "addMtopHeader" values into DeviceLevelConfig's preferences. The registered flag
 * makes repeated register calls add only one listener. unregister clears the flag, so the next
 * register adds a fresh listener.
 */
package app.devicelevel;

import com.taobao.orange.OrangeConfig;

import app.log.Logger;
import com.taobao.orange.OConfigListener;

import java.util.Map;

final class OrangeConfigWatcher {

    private boolean registered = false;

    void register() {
        if (registered) {
            return;
        }

        OrangeConfig.getInstance().registerListener(new String[]{"deviceLevelConfig"}, new OConfigListener() {
            @Override
            public void onConfigUpdate(String namespace, Map<String, String> keys) {
                // Values are read fresh from OrangeConfig rather than from the keys map. A missing
                // key, or any text other than "true" in any letter case, parses as false.
                boolean open = Boolean.parseBoolean(
                        OrangeConfig.getInstance().getConfig("deviceLevelConfig", "open", "false"));
                boolean mtopOpen = Boolean.parseBoolean(
                        OrangeConfig.getInstance().getConfig("deviceLevelConfig", "addMtopHeader", "false"));
                DeviceLevelConfig.saveConfig(open, mtopOpen);
                Logger.info("STARTER_APM", "OrangeUtils", "getConfig isOpen=%s,mtopOpen = %s,id =%s", open, mtopOpen);
            }
        }, true);
        registered = true;
    }

    void unregister() {
        OrangeConfig.getInstance().unregisterListener(new String[]{"deviceLevelConfig"});
        registered = false;
    }
}
