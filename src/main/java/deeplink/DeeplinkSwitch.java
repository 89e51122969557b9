/*
 * Holds the shared Branch switches: a local enabled flag that is off until enable() is called, and
 * two remote config values read on each call. deeplink_enable gates link handling, and
 * track_enable together with the local flag gates event tracking.
 */
package deeplink;

import com.taobao.orange.OrangeConfig;

public class DeeplinkSwitch {
    public static final DeeplinkSwitch INSTANCE = new DeeplinkSwitch();

    public volatile boolean enabled = false;

    public static DeeplinkSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDeeplinkEnabled() {
        // parseBoolean is true only for "true" in any case, so the default "true" means on and any
        // other value means off.
        String value = OrangeConfig.getInstance().getConfig("branch_config", "deeplink_enable", "true");
        return Boolean.parseBoolean(value);
    }

    public boolean isTrackEnabled() {
        return isEnabled()
                && Boolean.parseBoolean(OrangeConfig.getInstance().getConfig("branch_config", "track_enable", "true"));
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }
}
