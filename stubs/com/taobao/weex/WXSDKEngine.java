// Stand-in for the Weex engine (com.taobao.weex): registries of modules, components and JS services, the navigator and the storage adapter.
package com.taobao.weex;

import com.taobao.weex.appfram.navigator.INavigator;
import com.taobao.weex.appfram.storage.IWXStorageAdapter;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> MODULES = new ConcurrentHashMap<>();
    private static final Map<String, Class<? extends WXComponent>> COMPONENTS = new ConcurrentHashMap<>();
    private static final Map<String, String> SERVICES = new ConcurrentHashMap<>();
    private static volatile INavigator navigator;
    private static volatile IWXStorageAdapter storageAdapter;

    private WXSDKEngine() {
    }

    /** Whether the engine was started (sdk.weex.AppInitializer) in this process. */
    public static boolean isInitialized() {
        // Reads the app's own start-up flag here, whereas Weex checks its own initialization
        // state.
        return sdk.weex.AppInitializer.isInitialized();
    }

    public static boolean registerModule(String name, Class<? extends WXModule> module) throws WXException {
        return registerModule(name, module, false);
    }

    /**
     * Only stores the class and ignores global, whereas in Weex a global module gets one object
     * shared by all instances.
     */
    public static boolean registerModule(String name, Class<? extends WXModule> module, boolean global) throws WXException {
        if (name == null || module == null) {
            throw new WXException("module name and class are needed");
        }
        MODULES.put(name, module);
        return true;
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> component) throws WXException {
        if (type == null || component == null) {
            throw new WXException("component type and class are needed");
        }
        COMPONENTS.put(type, component);
        return true;
    }

    public static Class<? extends WXModule> getModule(String name) {
        return MODULES.get(name);
    }

    public static Class<? extends WXComponent> getComponent(String type) {
        return COMPONENTS.get(type);
    }

    /** Keeps a JS service's script under its name; false for an empty script. */
    public static boolean registerService(String name, String script, Map<String, Object> options) {
        if (name == null || script == null || script.isEmpty()) {
            return false;
        }
        // Only stores the script, whereas Weex also hands it to the JS framework to run.
        SERVICES.put(name, script);
        return true;
    }

    public static boolean unRegisterService(String name) {
        return name != null && SERVICES.remove(name) != null;
    }

    /**
     * Does nothing here, unlike Weex, which restarts the JS framework.
     */
    public static void reload() {
    }

    public static void setNavigator(INavigator value) {
        navigator = value;
    }

    public static INavigator getNavigator() {
        return navigator;
    }

    public static void setIWXStorageAdapter(IWXStorageAdapter adapter) {
        storageAdapter = adapter;
    }

    public static IWXStorageAdapter getIWXStorageAdapter() {
        return storageAdapter;
    }
}
