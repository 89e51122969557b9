/*
 * Sets up the network gateway. Optional domain and IP tables go to c_2 in online, pre and daily
 * order. Then e_2.p receives the platform full id, and j_2.w gets the context, the app key and the
 * environment from currentEnv.
 */
package app.network;

import android.content.Context;

import anet.channel.entity.ENV;

import e.a.e_2;
import e.a.j_2;
import e.a.f0.n.c_2;

import app.platform.PlatformInfo;

public class GatewayInitializer {
    public static void initGateway(Context context, MtopDomainConfig config) {
        // All three domains must be non-null or none is passed; the IP arrays below follow the
        // same all-or-nothing rule.
        if (config.onlineDomain != null && config.preDomain != null && config.dailyDomain != null) {
            c_2.d(new String[]{config.onlineDomain, config.preDomain, config.dailyDomain});
        }
        if (config.onlineIps != null && config.preIps != null && config.dailyIps != null) {
            c_2.e(new String[][]{config.onlineIps, config.preIps, config.dailyIps});
        }
        e_2.p(PlatformInfo.getFullId());
        j_2.w(context, PlatformInfo.getEnvironmentAppKey(), currentEnv());
    }

    /**
     * Unlike Orange's currentEnv, any unknown environment type maps to TEST here, not ONLINE.
     */
    public static ENV currentEnv() {
        switch (PlatformInfo.getEnvironmentConfig().getEnvType()) {
            case PlatformInfo.ENV_ONLINE:
                return ENV.ONLINE;
            case PlatformInfo.ENV_PREPARE:
                return ENV.PREPARE;
            default:
                return ENV.TEST;
        }
    }
}
