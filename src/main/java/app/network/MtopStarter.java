/*
 * Configures and creates the INNER Mtop instance from MtopInitConfig. start sets transport flags
 * from stored preferences, then the app key index, version and config listener. An
 * InterceptingCallFactory is installed only in the main process, and domains are set only when at
 * least one is non-empty. The instance is then created and switched to the mode from
 * currentEnvMode. Plugins are initialized last, each in its own try, so one failure does not stop
 * the rest.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import mtopsdk.config.DefaultMtopConfigListener;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

import app.log.Logger;
import app.platform.PlatformInfo;
import app.utils.ProcessUtils;

public class MtopStarter {
    public static void start(Context context, MtopInitConfig config) {
        if (!PlatformInfo.isDebug()) {
            e.a.h0.a_2.i(false);
        }
        // Both stored flags default to true when the key is absent.
        f.a.p.b_2.G(PlatformInfo.getStorage().getBoolean("network_spdy", true));
        f.a.p.b_2.F(PlatformInfo.getStorage().getBoolean("network_https", true));
        MtopSetting.setAppKeyIndex("INNER", 0, 1);
        MtopSetting.setAppVersion("INNER", PlatformInfo.getVersionName());
        MtopSetting.setMtopConfigListener(new DefaultMtopConfigListener());
        // The default of false disables ENABLE_NEW_DEVICE_ID; true leaves the property untouched.
        if (!config.newDeviceIdEnabled) {
            MtopSetting.setEnableProperty("INNER", "ENABLE_NEW_DEVICE_ID", false);
        }
        // Other processes keep the factory MtopSetting already has, so hooks and interceptors
        // apply only in the main process.
        if (ProcessUtils.isMainProcess(context)) {
            InterceptingCallFactory callFactory = new InterceptingCallFactory(context);
            // Request hooks are added first as one chained interceptor, so they run ahead of
            // callInterceptors.
            if (config.requestHooks != null) {
                callFactory.addInterceptor(new MtopInterceptorChain(config.requestHooks));
            }
            callFactory.addInterceptors(config.callInterceptors);
            MtopSetting.setCallFactoryImpl("INNER", callFactory);
        }
        // Once any one domain is non-empty, all three are passed. For example, giving only
        // onlineDomain still sends the other two as null or empty.
        if (!TextUtils.isEmpty(config.onlineDomain) || !TextUtils.isEmpty(config.preDomain) || !TextUtils.isEmpty(config.dailyDomain)) {
            MtopSetting.setMtopDomain("INNER", config.onlineDomain, config.preDomain, config.dailyDomain);
        }
        Mtop.instance("INNER", PlatformInfo.getApplication(), PlatformInfo.getFullId()).switchEnvMode(currentEnvMode());
        initPlugins(config);
    }

    public static void initPlugins(MtopInitConfig config) {
        if (config.plugins != null) {
            for (final MtopPlugin plugin : config.plugins) {
                try {
                    plugin.init();
                } catch (Exception e) {
                    Logger.error("Mtop", "MtopStarter", "Failed to init plugin: %s", e, plugin.getClass().getSimpleName());
                }
            }
        }
    }

    /**
     * Unknown environment types map to TEST, as in GatewayInitializer but unlike Orange's
     * currentEnv.
     */
    public static EnvModeEnum currentEnvMode() {
        switch (PlatformInfo.getEnvironmentConfig().getEnvType()) {
            case PlatformInfo.ENV_ONLINE:
                return EnvModeEnum.ONLINE;
            case PlatformInfo.ENV_PREPARE:
                return EnvModeEnum.PREPARE;
            default:
                return EnvModeEnum.TEST;
        }
    }
}
