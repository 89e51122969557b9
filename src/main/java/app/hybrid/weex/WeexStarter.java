/*
 * Sets up the Weex runtime. initWeex builds the AppContext options from a WeexConfig, falling back
 * to default adapters where the config gives none. It then adds custom environment options such as
 * app name, user agent, device id and region values. Next it loads a service script, registers
 * BindingX and then modules and components, and prepares prefetching. Last it initializes the
 * hybrid manager and component registry, and the resource manager when a module-service URL is
 * set. Service loading and each registration catch and log their own failures, so one failure does
 * not stop the later steps.
 */
package app.hybrid.weex;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.prefetchx.PrefetchX;
import com.alibaba.android.prefetchx.core.data.PFMtop;
import com.taobao.global.hybrid.prefetch.PFMtopSender;
import com.taobao.global.hybrid.weex.component.ScrollTextArea;
import com.taobao.global.hybrid.weex.component.WxMaskCompat;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.utils.WXFileUtils;
import com.ut.device.UTDevice;

import sdk.weex.AppContext;
import sdk.weex.AppInitializer;
import sdk.weex.adapter.impl.DefaultImageAdapter;
import sdk.weex.adapter.impl.DefaultTracker;
import sdk.weex.hybrid.HybridManager;
import sdk.ext.ComponentRegistry;
import sdk.ext.animation.binding.weex.BindingXInitializer;
import sdk.ext.prefetch.PrefetchConfig;
import sdk.ext.prefetch.executor.Scheduler;
import sdk.i18n.address.region.RegionManager;
import app.hybrid.plugin.ComponentInfo;
import app.hybrid.plugin.ModuleInfo;
import app.hybrid.container.extension.weex.prefetch.PrefetchStreamModuleEntry;
import weex.resource.ResourceConfig;
import weex.resource.WeexResourceManager;
import app.log.Logger;
import app.platform.PlatformInfo;
import app.threads.Threads;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * WeexStarter
 * for 初始化Weex相关服务
 */
public class WeexStarter {
  private static final String LOG_PARENT = "Hybrid";
  private static final String LOG_TAG = "WeexStarter";

  /*
   * 初始化Weex环境以及自定义属性
   */
  public static void initWeex(Context context, WeexConfig config) {
    // 初始化Appcontext
    AppContext.Options.Builder appConfig = new AppContext.Options.Builder();
    // The network adapter is always the default; config.networkAdapter is used below as the config
    // provider instead.
    appConfig.setNetworkAdapter(new DefaultNetworkAdapter());

    // uiAdapter and storageAdapter are passed as given, including null.
    appConfig.setUiAdapter(config.uiAdapter);
    appConfig.setTracker(new DefaultTracker());
    appConfig.setDeviceInfo(new DefaultDeviceInfo());
    appConfig.setStorageAdapter(config.storageAdapter);
    appConfig.setConfigProvider(
        config.networkAdapter == null ? new DefaultConfigProvider() : config.networkAdapter);
    appConfig.setImageAdapter(
        config.imageAdapter == null ? new DefaultImageAdapter() : config.imageAdapter);

    // The AppContext is initialized with the application from PlatformInfo, not with the context
    // passed in.
    AppContext.getInstance().init(PlatformInfo.getApplication(), appConfig.build());

    // 添加application的自定义配置
    // weex默认添加的option
    WXEnvironment.addCustomOptions("appName", PlatformInfo.getPlatformTag());
    WXEnvironment.addCustomOptions("externalUserAgent", PlatformInfo.getUserAgent());
    WXEnvironment.addCustomOptions("utdid", UTDevice.getUtdid(context));
    WXEnvironment.addCustomOptions("ttid", PlatformInfo.getFullId());
    // Region id, language and the x-hng value all come from RegionManager for the given context.
    WXEnvironment.addCustomOptions("_i18n_.regionID", RegionManager.getInstance().getRegionId(context));
    WXEnvironment.addCustomOptions("_i18n_.language", RegionManager.getInstance().getLanguage(context));
    WXEnvironment.addCustomOptions("x-hng", RegionManager.getInstance().getHngValue(context));
    AppInitializer.initialize();
    WXSDKEngine.setNavigator(new HybridNavigator());

    // Service script first, then BindingX, then modules and components, then prefetch.
    loadNukeService();
    registerBindingX();
    registerModulesAndComponents(config);
    initPrefetch(context);
    // hybrid global
    HybridManager.getInstance().init(null);
    ComponentRegistry.register();
    // Skipped for a null or empty URL. Otherwise the resource manager is set up with the single
    // file module-service.js and the given URL.
    if(!TextUtils.isEmpty(config.moduleServiceUrl)){
      WeexResourceManager.getInstance().init(PlatformInfo.getApplication(),new ResourceConfig(new ArrayList<>(Arrays.asList("module-service.js")),config.moduleServiceUrl),null);
    }
  }

  /**
   * 初始化prefetchX
   */
  public static void initPrefetch(Context context) {
    PrefetchConfig.Builder builder = new PrefetchConfig.Builder();
    // Runs prefetch work on the shared computation pool. delay is treated as milliseconds.
    builder.setScheduler(new Scheduler() {
      @Override
      public void execute(Runnable command) {
        Threads.computationPool().execute(command);
      }

      @Override
      public void schedule(Runnable command, int delay) {
        Threads.computationPool().schedule(command, delay, TimeUnit.MILLISECONDS);
      }
    });
    PrefetchConfig config = builder.build();

    PrefetchX.getInstance().init(context, config);
    // syncPrepare is called only after init has received the config.
    PrefetchX.getInstance().syncPrepare();

    // Prefetch requests are sent through PFMtopSender.
    PFMtop.getInstance().setMtopSender(new PFMtopSender());
  }

  /**
   * 加载Nuke service
   */
  public static final void loadNukeService() {
    try {
      HashMap<String, Object> params = new HashMap<>(1);
      // Reads module-service.js from the app assets and registers it as the service
      // nukeNormalService with no parameters. The returned flag is only logged.
      boolean flag = WXSDKEngine.registerService("nukeNormalService", WXFileUtils.loadAsset("module-service.js", WXEnvironment.getApplication()), params);
      Logger.info(LOG_PARENT, LOG_TAG, "loadRaxFrameworkForNuke:%b", flag);
    } catch (Exception e) {
      Logger.error(LOG_PARENT, LOG_TAG, "Failed to loadRaxFrameworkForNuke", e);
    }
  }

  /**
   * 注册BindingX
   */
  public static void registerBindingX() {
    // A WXException from BindingX is logged so the startup sequence continues.
    try {
      BindingXInitializer.register();
    } catch (WXException e) {
      Logger.error(LOG_PARENT, LOG_TAG, "Failed to register bindingX", e);
    }
  }

  public static void registerModulesAndComponents(WeexConfig config) {
    // Null modules are skipped. Each module has its own try so one failing registration does not
    // block the rest.
    if (config.modules != null) {
      for (ModuleInfo module : config.modules) {
        try {
          WXSDKEngine.registerModule(module.getName(), module.getModuleClass());
        } catch (WXException e) {
          Logger.errorFormat(LOG_PARENT, LOG_TAG, "Failed to register module:%s", e, module.getName());
        }
      }
    }

    try {
      // The prefetch stream module is registered whether or not config.modules is set.
      PrefetchStreamModuleEntry entry = new PrefetchStreamModuleEntry();
      WXSDKEngine.registerModule(
              entry.getName(), entry.getModuleClass(), true);
    } catch (WXException e) {
      Logger.error(LOG_PARENT, LOG_TAG, "Failed to register module: %s", e);
    }


    try {
      // The built-in textarea and mask components are registered before any from
      // config.components.
      WXSDKEngine.registerComponent("textarea", ScrollTextArea.class);
    } catch (WXException e) {
      Logger.error(LOG_PARENT, LOG_TAG, "Failed to register default component", e);
    }
    try {
      WXSDKEngine.registerComponent("mask", WxMaskCompat.class);
    } catch (WXException e) {
      Logger.error(LOG_PARENT, LOG_TAG, "Failed to register mask component", e);
    }
    // Null components are skipped. As with modules, each registration fails on its own.
    if (config.components != null) {
      for (ComponentInfo component : config.components) {
        try {
          WXSDKEngine.registerComponent(component.getName(), component.getComponentClass());
        } catch (WXException e) {
          Logger.errorFormat(LOG_PARENT, LOG_TAG,
              "Failed to register component:%s", e, component.getName());
        }
      }
    }
  }
}
