/*
 * Configures and starts the Orange config client for the current build environment. initOrange
 * first resolves the environment through currentEnv. setGlobalConfig then writes that environment,
 * the context, the app key and the version into static fields of a_2. Because this happens before
 * the builder runs, those statics are set before OrangeConfig.init is called. The OConfig is then
 * built from OrangeSettings, with per-environment hosts picked by the environment's ordinal.
 */
package app.config;

import android.content.Context;

import com.taobao.orange.OConfig;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfig;

import app.platform.PlatformInfo;
import g.r.r.a_2;

public class OrangeConfigInitializer {
    public static void initOrange(Context context, OrangeSettings settings) {
        OConstant.ENV env = currentEnv();
        setGlobalConfig(context, env);
        // The ordinal also serves as an index into ackHosts and dcHosts, so those arrays must
        // follow the declaration order of OConstant.ENV.
        int envIndex = env.ordinal();
        OConfig.Builder configBuilder = (new OConfig.Builder())
                .setServerType(settings.serverType == 1 ? OConstant.SERVER.YOUKU.ordinal() : OConstant.SERVER.TAOBAO.ordinal())
                .setEnv(envIndex)
                .setAppKey(PlatformInfo.getEnvironmentAppKey())
                .setAppVersion(PlatformInfo.getVersionName())
                .setTime(settings.time);
        // Needs at least three entries, one per environment; a shorter array skips setAckHost
        // entirely. Example: TEST with ordinal 2 reads ackHosts[2].
        if (settings.ackHosts != null && settings.ackHosts.length > 2) {
            configBuilder.setAckHost(settings.ackHosts[envIndex]);
        }
        if (settings.dcHosts != null && settings.dcHosts.length > 2) {
            configBuilder.setDcHost(settings.dcHosts[envIndex]);
        }
        // Probe hosts and VIP lists are passed whole rather than per environment, and only when
        // they are non-empty.
        if (settings.probeHosts != null && settings.probeHosts.length > 0) {
            configBuilder.setProbeHosts(settings.probeHosts);
        }
        if (settings.ackVips != null && settings.ackVips.length > 0) {
            configBuilder.setAckVips(settings.ackVips);
        }
        if (settings.dcVips != null && settings.dcVips.length > 0) {
            configBuilder.setDcVips(settings.dcVips);
        }
        // Any update mode other than 1 or 2 falls back to O_XMD, the same as 0.
        switch (settings.updateMode) {
            case 1:
                configBuilder.setIndexUpdateMode(OConstant.UPDMODE.O_EVENT.ordinal());
                break;
            case 2:
                configBuilder.setIndexUpdateMode(OConstant.UPDMODE.O_ALL.ordinal());
                break;
            case 0:
            default:
                configBuilder.setIndexUpdateMode(OConstant.UPDMODE.O_XMD.ordinal());
        }

        OrangeConfig.getInstance().init(context, configBuilder.build());
    }

    public static void setGlobalConfig(Context context, OConstant.ENV env) {
        a_2.D = env;
        a_2.f = context;
        a_2.g = PlatformInfo.getEnvironmentAppKey();
        a_2.i = PlatformInfo.getVersionName();
    }

    /**
     * Environment type 3 maps to TEST and 2 to PREPARE; every other value, including unexpected
     * ones, yields ONLINE.
     */
    public static OConstant.ENV currentEnv() {
        OConstant.ENV env = OConstant.ENV.ONLINE;
        switch (PlatformInfo.getEnvironmentConfig().getEnvType()) {
            case 3:
                env = OConstant.ENV.TEST;
                break;
            case 2:
                env = OConstant.ENV.PREPARE;
        }

        return env;
    }
}
