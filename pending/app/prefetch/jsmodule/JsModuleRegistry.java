/*
 * Registers and unregisters JavaScript services with the Weex engine from prefetch module data,
 * keyed by each item's getKey(), through one lazily created shared instance. A failed call is
 * logged, and the engine's boolean result is handed back to the caller unchanged.
 */
package app.prefetch.jsmodule;

import app.core.features.prefetch.PrefetchSupport;

import com.alibaba.android.prefetchx.core.jsmodule.JSModulePojo;
import com.taobao.weex.WXSDKEngine;

import java.util.HashMap;
import java.util.Map;

public class JsModuleRegistry {
  public static volatile JsModuleRegistry instance = null;

  /**
   * Double-checked locking: the volatile field lets threads that skip the lock see a fully built
   * instance, and the second null check stops two threads from both creating one.
   */
  public static JsModuleRegistry getInstance() {
    if (instance == null) {
      synchronized (JsModuleRegistry.class) {
        if (instance == null) {
          instance = new JsModuleRegistry();
        }
      }
    }
    return instance;
  }

  public boolean registerModule(final JSModulePojo dataItem) {
    String version = dataItem.version;
    String jsModule = dataItem.jsModule;
    String key = dataItem.getKey();
    Map<String, Object> options = new HashMap<>();
    // Only the version goes into the options map; the module source is passed to the engine as its
    // own argument.
    options.put("version", version);
    boolean result = WXSDKEngine.registerService(key, jsModule, options);
    if (!result) {
      PrefetchSupport.Logger.error("registerJSService failed, " + key);
    }
    return result;
  }

  public boolean unregisterModule(final JSModulePojo dataItem) {
    boolean result = WXSDKEngine.unRegisterService(dataItem.getKey());
    if (!result) {
      PrefetchSupport.Logger.error("unRegisterJSService failed, " + dataItem.getKey());
    }
    return result;
  }
}
