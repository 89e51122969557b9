package app.hybrid.webview;

import android.content.Context;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVConfigManager;
import android.taobao.windvane.monitor.WVLocPerformanceMonitor;
import android.taobao.windvane.packageapp.zipapp.ZipAppDownloaderQueue;
import android.taobao.windvane.thread.WVThreadPool;
import android.text.TextUtils;

import app.crash.HybridCrashListener;
import app.hybrid.HybridManager;
import app.hybrid.plugin.HybridPluginInfo;
import app.config.online.JsonUtils;
import app.lifecycle.AppStateMonitor;
import app.mtop.bridge.HybridPluginRegistry;
import app.platform.PlatformInfo;
import app.startup.StartupMonitor;
import app.threads.Threads;

import app.webconfig.e_2;
import app.webconfig.f_2;
import c.b.a.h.c.b_2;
import c.b.a.i.c_2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.taobao.global.hybrid.h5.plugin.CameraWVPlugin;
import com.taobao.global.hybrid.h5.plugin.ClientWVPlugin;
import com.taobao.global.hybrid.h5.plugin.ImagePreviewWVPlugin;
import com.taobao.global.hybrid.h5.plugin.NavigationWVPlugin;
import com.taobao.global.hybrid.h5.plugin.NavigatorBarWVPlugin;
import com.taobao.global.hybrid.h5.plugin.WebAppInterfaceWVPlugin;
import com.taobao.orange.OrangeConfig;
import com.taobao.global.hybrid.h5.plugin.OrangeDebugPlugin;
import com.ut.device.UTDevice;

/**
 * Centralized hybrid infrastructure initialization: WindVane setup,
 * Orange config listeners and plugin registration.
 */
public class HybridInitializer {

    public static void initHybrid(Context context, HybridConfig config) {
        // A missing key counts as "true". Any value that does not parse to true leaves this call
        // out.
        if (Boolean.parseBoolean(OrangeConfig.getInstance().getConfig("hybrid_config", "enableMultiProcess", String.valueOf(Boolean.TRUE)))) {
            c.b.a.h.j.h_2.c(1);
        }
        e_2 wvConfig = new e_2();
        wvConfig.e = PlatformInfo.getEnvironmentAppKey();
        wvConfig.a = PlatformInfo.getFullId();
        wvConfig.g = PlatformInfo.getAlias();
        wvConfig.h = PlatformInfo.getVersionName();
        wvConfig.d = UTDevice.getUtdid(context);
        wvConfig.n = config.sessionCookieEnabled;
        wvConfig.q = false;

        // Debug builds use primaryHosts and release builds use fallbackHosts. The other array is
        // ignored.
        if (PlatformInfo.isDebug()) {
            wvConfig.i = config.primaryHosts;
        } else {
            wvConfig.i = config.fallbackHosts;
        }

        // With package "com.example.app" and the default suffix, this gives
        // "com.example.app.fileprovider".
        String fileProviderAuthority = context.getPackageName() + "." + config.fileProviderAuthority;
        c_2.d(fileProviderAuthority);

        // The IO pool is handed to WindVane before WindVaneSDK.init runs.
        WVThreadPool.getInstance().setClientExecutor(Threads.ioPool());
        WindVaneSDK.init(context, config.cacheDirName, wvConfig);
        c.b.a.n.g_2.registerWvPackageAppConfig(new c.b.a.n.b_2());
        c.b.a.n.d_2.getInstance().init(context, true);
        c.b.a.k.o.d_2.a();
        c.b.a.m.g_2.init();

        c.b.a.h.f.b_2.a();

        if (PlatformInfo.isDebug()) {
            c.b.a.r.d_2.c().b(WVLocPerformanceMonitor.getInstance(), c.b.a.r.d_2.g);
            c.b.a.r.d_2.c().d(3009);
        }

        MotuCrashReporter.getInstance().setCrashCaughtListener(new HybridCrashListener());
        initLifecycleListener(context);
        registerPlugins(config);
        c.b.a.w.c_2.b(new c.b.a.h.b_2());

        WindVaneSDK.setEnvMode(getEnvEnum());
        WindVaneSDK.initConfig();

        HybridPluginRegistry.registerAll();

        // A null or empty customUserAgent leaves the global user agent as it is.
        if (!TextUtils.isEmpty(config.customUserAgent)) {
            f_2.b.C = config.customUserAgent;
        }

        if (!TextUtils.isEmpty(config.wvConfigUrl)) {
            WVConfigManager.m().q(config.wvConfigUrl);
        }

        c.b.a.k.i_2.f().h();

        if (PlatformInfo.isDebug()) {
            enableDebugMode();
        }

        // Route config is set before the Orange listener is registered, because
        // applyNativeHostsConfig reads manager.getRouteConfig().
        HybridManager.getInstance()
                .setRouteConfig(config.serverName, config.trustedHosts);

        registerConfigListener();
    }

    /**
     * Maps 1 to ONLINE and 2 to PRE. Every other value, including unknown ones, maps to DAILY.
     */
    public static EnvEnum getEnvEnum() {
        int envType = PlatformInfo.getEnvironmentConfig().getEnvType();
        EnvEnum envEnum;
        switch (envType) {
            case 1:
                envEnum = EnvEnum.ONLINE;
                break;
            case 2:
                envEnum = EnvEnum.PRE;
                break;
            default:
                envEnum = EnvEnum.DAILY;
                break;
        }
        return envEnum;
    }

    /**
     * Any update in the "hybrid_config" namespace reapplies all four lists, not only the changed
     * key.
     */
    public static void registerConfigListener() {
        OrangeConfig.getInstance().registerListener(new String[]{"hybrid_config"},
            (namespace, configs) -> {
                HybridManager manager = HybridManager.getInstance();
                applyUcCoreDeviceBlacklist(manager);
                applyUcCoreUrlBlacklist(manager);
                applyNotWideViewPortConfig(manager);
                applyNativeHostsConfig(manager);
            }, false);
    }

    /**
     * A null parse result keeps the current hosts. A parsed array, even an empty one, replaces
     * them all.
     */
    public static void applyNotWideViewPortConfig(HybridManager manager) {
        String configModels = OrangeConfig.getInstance().getConfig("hybrid_config", "notWideViewPortUrlList", "");
        JSONArray models = JsonUtils.parseArray(configModels);
        if (models != null) {
            manager.clearBlockedHosts();
            for (int i = 0; i < models.size(); i++) {
                manager.addBlockedHost(models.getString(i));
            }
        }
    }

    /**
     * These entries are added through addAllowedHost. A null parse result keeps the current list,
     * and a parsed array replaces it.
     */
    public static void applyUcCoreUrlBlacklist(HybridManager manager) {
        String configModels = OrangeConfig.getInstance().getConfig("hybrid_config", "ucCoreUrlBlackList", "");
        JSONArray models = JsonUtils.parseArray(configModels);
        if (models != null) {
            manager.clearAllowedHosts();
            for (int i = 0; i < models.size(); i++) {
                manager.addAllowedHost(models.getString(i));
            }
        }
    }

    /**
     * A null parse result keeps the current models. A parsed array, even an empty one, replaces
     * them all.
     */
    public static void applyUcCoreDeviceBlacklist(HybridManager manager) {
        String configModels = OrangeConfig.getInstance().getConfig("hybrid_config", "ucCoreDeviceBlackList", "");
        JSONArray models = JsonUtils.parseArray(configModels);
        if (models != null) {
            manager.clearDowngradeModels();
            for (int i = 0; i < models.size(); i++) {
                manager.addDowngradeModel(models.getString(i));
            }
        }
    }

    /**
     * A null parse result keeps the current native hosts. A parsed array replaces them.
     */
    public static void applyNativeHostsConfig(HybridManager manager) {
        String configModels = OrangeConfig.getInstance().getConfig("hybrid_config", "nativeHostsConfig", "");
        JSONArray models = JsonUtils.parseArray(configModels);
        if (models != null) {
            manager.getRouteConfig().clearNativeHosts();
            for (int i = 0; i < models.size(); i++) {
                manager.getRouteConfig().addNativeHost(models.getString(i));
            }
        }
    }

    public static void initLifecycleListener(Context context) {
        b_2.a().b(context);

        AppStateMonitor.getInstance().registerListener(new AppStateMonitor.ForegroundListener() {
            @Override
            public void onForeground() {
                ZipAppDownloaderQueue.getInstance().setAppBackground(true);
                WVConfigManager.m().s(WVConfigManager.WVConfigUpdateFromType.WVConfigUpdateFromTypeActive);
                // The package monitor may be absent. Then no timestamp is uploaded.
                if (c.b.a.m.m_2.getPackageMonitorInterface() != null) {
                    c.b.a.m.m_2.getPackageMonitorInterface().uploadStartAppTime(System.currentTimeMillis());
                }
            }

            @Override
            public void onBackground() {
                ZipAppDownloaderQueue.getInstance().setAppBackground(false);
                if (c.b.a.m.m_2.getPackageMonitorInterface() != null) {
                    c.b.a.m.m_2.getPackageMonitorInterface().uploadBackgroundTime(System.currentTimeMillis());
                }
            }
        });

        StartupMonitor.getInstance().start();
    }

    public static void enableDebugMode() {
        c.b.a.k.l_2.c("WVDevelopTool", OrangeDebugPlugin.class);
        WindVaneSDK.openLog(true);

        c.b.a.u.e_2.f(true);

        WVLocPerformanceMonitor.setOpenLocPerformanceMonitor(true);
        c.b.a.r.d_2.c().b(WVLocPerformanceMonitor.getInstance(), c.b.a.r.d_2.g);
        c.b.a.r.d_2.c().d(3009);
    }

    /**
     * Built-in plugins are registered first and config.plugins afterwards. A null array is
     * skipped, but a null entry throws.
     */
    public static void registerPlugins(HybridConfig config) {
        c.b.a.k.l_2.c("GBWVNavigator", NavigationWVPlugin.class);
        c.b.a.k.l_2.c("GBWVNavigationBar", NavigatorBarWVPlugin.class);
        c.b.a.k.l_2.c("WVUIImagepreview", ImagePreviewWVPlugin.class);

        // The upload service is registered before the WVCamera plugin itself.
        CameraWVPlugin.registerUploadService(c.b.a.h.f.c_2.class);
        c.b.a.k.l_2.c("WVCamera", CameraWVPlugin.class);
        c.b.a.k.l_2.c("WVClient", ClientWVPlugin.class);
        c.b.a.k.l_2.c("WebAppInterface", WebAppInterfaceWVPlugin.class);

        HybridPluginInfo[] plugins = config.plugins;
        if (plugins != null) {
            for (HybridPluginInfo info : plugins) {
                c.b.a.k.l_2.c(info.getName(), info.getPluginClass());
            }
        }
    }
}
