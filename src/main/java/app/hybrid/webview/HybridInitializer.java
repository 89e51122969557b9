/*
 * Sets up the WindVane hybrid runtime from a HybridConfig. It fills the WindVane app params,
 * initialises the SDK and its services, registers JS bridge plugins, ties WindVane to app
 * foreground and background changes, and installs the route config. A listener on the remote
 * "hybrid_config" namespace then keeps the route config's host and model lists in step with the
 * remote values. All of this runs in a fixed order inside initHybrid, and the config listener is
 * registered last, after the route config exists.
 */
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
import app.hybrid.plugin.HybridPluginInfo;
import app.config.online.JsonUtils;
import app.lifecycle.AppStateMonitor;
import app.mtop.bridge.HybridPluginRegistry;
import app.platform.PlatformInfo;
import app.startup.StartupMonitor;
import app.threads.Threads;

import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.config.WVCommonConfig;
import android.taobao.windvane.extra.core.WVCore;
import android.taobao.windvane.file.WVFileUtils;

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

    /**
     * Needs a non-null config. Its plugins, customUserAgent and wvConfigUrl fields may be null or
     * empty, and each is then skipped.
     */
    public static void initHybrid(Context context, HybridConfig config) {
        // The remote flag defaults to "true" when absent, so multi-process mode stays on unless
        // the remote value is something other than "true" (parseBoolean ignores case).
        if (Boolean.parseBoolean(OrangeConfig.getInstance().getConfig("hybrid_config", "enableMultiProcess", String.valueOf(Boolean.TRUE)))) {
            android.taobao.windvane.extra.uc.WVUCWebView.setMultiProcess(1);
        }
        WVAppParams wvConfig = new WVAppParams();
        wvConfig.appKey = PlatformInfo.getEnvironmentAppKey();
        wvConfig.ttid = PlatformInfo.getFullId();
        wvConfig.appTag = PlatformInfo.getAlias();
        wvConfig.appVersion = PlatformInfo.getVersionName();
        wvConfig.deviceId = UTDevice.getUtdid(context);
        wvConfig.useSessionCookie = config.sessionCookieEnabled;
        // UC core use is switched off in the params whatever the config holds.
        wvConfig.ucCoreEnabled = false;

        // Debug builds pass primaryHosts and release builds pass fallbackHosts; a null array is
        // passed through unchanged.
        if (PlatformInfo.isDebug()) {
            wvConfig.hosts = config.primaryHosts;
        } else {
            wvConfig.hosts = config.fallbackHosts;
        }

        // With package name "com.example.app" and the default authority "fileprovider", this gives
        // "com.example.app.fileprovider".
        String fileProviderAuthority = context.getPackageName() + "." + config.fileProviderAuthority;
        WVFileUtils.setAuthority(fileProviderAuthority);

        // WindVane client tasks are handed to the app's shared I/O pool. This is set before the
        // SDK is initialised.
        WVThreadPool.getInstance().setClientExecutor(Threads.ioPool());
        WindVaneSDK.init(context, config.cacheDirName, wvConfig);
        android.taobao.windvane.packageapp.WVPackageAppRuntime.registerWvPackageAppConfig(new android.taobao.windvane.packageapp.WVPackageAppConfig());
        android.taobao.windvane.packageapp.WVPackageAppManager.getInstance().init(context, true);
        android.taobao.windvane.jsbridge.api.WVAPI.setup();
        android.taobao.windvane.monitor.WVMonitor.init();

        android.taobao.windvane.extra.upload.WVUploadManager.init();

        // In debug builds, this registers the local performance monitor for backward events and
        // fires event 3009.
        if (PlatformInfo.isDebug()) {
            android.taobao.windvane.service.WVEventService.getInstance().addEventListener(WVLocPerformanceMonitor.getInstance(), android.taobao.windvane.service.WVEventService.WV_BACKWARD_EVENT);
            android.taobao.windvane.service.WVEventService.getInstance().onEvent(3009);
        }

        MotuCrashReporter.getInstance().setCrashCaughtListener(new HybridCrashListener());
        initLifecycleListener(context);
        registerPlugins(config);
        android.taobao.windvane.webview.WVSchemeInterceptService.registerSchemeProcessor(new android.taobao.windvane.extra.WVSchemeProcessor());

        // The environment from getEnvEnum is set before initConfig runs.
        WindVaneSDK.setEnvMode(getEnvEnum());
        WindVaneSDK.initConfig();

        HybridPluginRegistry.registerAll();

        // Only a non-empty user agent replaces the global WindVane one; null or "" keeps the
        // existing value.
        if (!TextUtils.isEmpty(config.customUserAgent)) {
            WVCommonConfig.commonConfig.ua = config.customUserAgent;
        }

        if (!TextUtils.isEmpty(config.wvConfigUrl)) {
            WVConfigManager.getInstance().setConfigUrl(config.wvConfigUrl);
        }

        android.taobao.windvane.jsbridge.WVJsBridge.getInstance().init();

        if (PlatformInfo.isDebug()) {
            enableDebugMode();
        }

        // applyNativeHostsConfig dereferences getRouteConfig(), so the route config is installed
        // before the listener that calls it is registered.
        app.hybrid.route.HybridConfig.getInstance()
                .setRouteConfig(config.serverName, config.trustedHosts);

        registerConfigListener();
    }

    /**
     * Maps the environment type: 1 gives ONLINE, 2 gives PRE, and any other value, such as 0 or 3,
     * falls back to DAILY.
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
     * Each update of the "hybrid_config" namespace re-reads all four list keys and reapplies every
     * one of them, whichever key changed.
     */
    public static void registerConfigListener() {
        OrangeConfig.getInstance().registerListener(new String[]{"hybrid_config"},
            (namespace, configs) -> {
                app.hybrid.route.HybridConfig manager = app.hybrid.route.HybridConfig.getInstance();
                applyUcCoreDeviceBlacklist(manager);
                applyUcCoreUrlBlacklist(manager);
                applyNotWideViewPortConfig(manager);
                applyNativeHostsConfig(manager);
            }, false);
    }

    /**
     * Maps the "notWideViewPortUrlList" key to the blocked-host list. If the parsed array is null,
     * the current list is kept. Otherwise the list is cleared and refilled, so an empty array "[]"
     * empties it.
     */
    public static void applyNotWideViewPortConfig(app.hybrid.route.HybridConfig manager) {
        String configModels = OrangeConfig.getInstance().getConfig("hybrid_config", "notWideViewPortUrlList", "");
        JSONArray models = JsonUtils.parseArray(configModels);
        if (models != null) {
            manager.clearBlockedHosts();
            for (int i = 0; i < models.size(); i++) {
                // With ["a.com","b.com"], the list is cleared and then holds exactly those two
                // hosts.
                manager.addBlockedHost(models.getString(i));
            }
        }
    }

    /**
     * Same pattern as above, mapping the "ucCoreUrlBlackList" key to the allowed-host list.
     */
    public static void applyUcCoreUrlBlacklist(app.hybrid.route.HybridConfig manager) {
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
     * Same pattern as above, mapping the "ucCoreDeviceBlackList" key to the downgrade models.
     */
    public static void applyUcCoreDeviceBlacklist(app.hybrid.route.HybridConfig manager) {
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
     * Same pattern as above, but the list lives on the route config, which is fetched again for
     * each call.
     */
    public static void applyNativeHostsConfig(app.hybrid.route.HybridConfig manager) {
        String configModels = OrangeConfig.getInstance().getConfig("hybrid_config", "nativeHostsConfig", "");
        JSONArray models = JsonUtils.parseArray(configModels);
        if (models != null) {
            manager.getRouteConfig().clearAllowedHosts();
            for (int i = 0; i < models.size(); i++) {
                manager.getRouteConfig().addAllowedHost(models.getString(i));
            }
        }
    }

    /**
     * Initialises WVCore, then links app foreground and background changes to WindVane's zip-app
     * download queue, config refresh and package monitor. Finally it starts the startup monitor.
     */
    public static void initLifecycleListener(Context context) {
        WVCore.getInstance().init(context);

        AppStateMonitor.getInstance().registerListener(new AppStateMonitor.ForegroundListener() {
            @Override
            public void onForeground() {
                // On return to the foreground, the download queue is told the app is active, the
                // WindVane config is refreshed, and the start time is reported if a package
                // monitor is set.
                ZipAppDownloaderQueue.getInstance().setAppBackground(false);
                WVConfigManager.getInstance().updateConfig(WVConfigManager.WVConfigUpdateFromType.WVConfigUpdateFromTypeActive);
                if (android.taobao.windvane.monitor.WVMonitorService.getPackageMonitorInterface() != null) {
                    android.taobao.windvane.monitor.WVMonitorService.getPackageMonitorInterface().uploadStartAppTime(System.currentTimeMillis());
                }
            }

            @Override
            public void onBackground() {
                // Going to the background only flags the queue and reports the time; no config
                // refresh happens here.
                ZipAppDownloaderQueue.getInstance().setAppBackground(true);
                if (android.taobao.windvane.monitor.WVMonitorService.getPackageMonitorInterface() != null) {
                    android.taobao.windvane.monitor.WVMonitorService.getPackageMonitorInterface().uploadBackgroundTime(System.currentTimeMillis());
                }
            }
        });

        StartupMonitor.getInstance().start();
    }

    /**
     * Registers OrangeDebugPlugin under "WVDevelopTool", turns on WindVane and TaoLog logging, and
     * enables the local performance monitor together with its event listener.
     */
    public static void enableDebugMode() {
        android.taobao.windvane.jsbridge.WVPluginManager.registerPlugin("WVDevelopTool", OrangeDebugPlugin.class);
        WindVaneSDK.openLog(true);

        android.taobao.windvane.util.TaoLog.setLogSwitcher(true);

        WVLocPerformanceMonitor.setOpenLocPerformanceMonitor(true);
        android.taobao.windvane.service.WVEventService.getInstance().addEventListener(WVLocPerformanceMonitor.getInstance(), android.taobao.windvane.service.WVEventService.WV_BACKWARD_EVENT);
        android.taobao.windvane.service.WVEventService.getInstance().onEvent(3009);
    }

    /**
     * Built-in plugins are registered first under fixed names, followed by any extra plugins from
     * config.plugins. A null array registers only the built-ins.
     */
    public static void registerPlugins(HybridConfig config) {
        android.taobao.windvane.jsbridge.WVPluginManager.registerPlugin("GBWVNavigator", NavigationWVPlugin.class);
        android.taobao.windvane.jsbridge.WVPluginManager.registerPlugin("GBWVNavigationBar", NavigatorBarWVPlugin.class);
        android.taobao.windvane.jsbridge.WVPluginManager.registerPlugin("WVUIImagepreview", ImagePreviewWVPlugin.class);

        // The upload service class is handed to CameraWVPlugin before the camera plugin itself is
        // registered.
        CameraWVPlugin.registerUploadService(android.taobao.windvane.extra.upload.WVUploadService.class);
        android.taobao.windvane.jsbridge.WVPluginManager.registerPlugin("WVCamera", CameraWVPlugin.class);
        android.taobao.windvane.jsbridge.WVPluginManager.registerPlugin("WVClient", ClientWVPlugin.class);
        android.taobao.windvane.jsbridge.WVPluginManager.registerPlugin("WebAppInterface", WebAppInterfaceWVPlugin.class);

        HybridPluginInfo[] plugins = config.plugins;
        if (plugins != null) {
            for (HybridPluginInfo info : plugins) {
                // Each extra plugin is registered under the value returned by its getName().
                android.taobao.windvane.jsbridge.WVPluginManager.registerPlugin(info.getName(), info.getPluginClass());
            }
        }
    }
}
