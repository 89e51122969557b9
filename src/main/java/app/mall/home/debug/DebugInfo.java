package app.mall.home.debug;

import android.content.Context;

import com.ut.device.UTDevice;

import app.platform.PlatformInfo;

/**
 * The build and device facts shown to a tester (five quick taps on the version in About): version,
 * app key, channel, environment and device id.
 */
public class DebugInfo {
    private static final DebugInfo INSTANCE = new DebugInfo();

    public static DebugInfo getInstance() {
        return INSTANCE;
    }

    public String getDebugInfo(Context context) {
        return "version: " + PlatformInfo.getVersionName() + " (" + PlatformInfo.getVersionCode() + ")"
                + "\nappKey: " + PlatformInfo.getAppKey()
                + "\nchannel: " + PlatformInfo.getChannel()
                + "\nenv: " + PlatformInfo.getEnvironmentConfig().getEnvType()
                + "\nutdid: " + UTDevice.getUtdid(context);
    }
}
