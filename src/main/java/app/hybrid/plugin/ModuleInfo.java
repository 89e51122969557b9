/*
 * Pairs a module name with the WXModule subclass that implements it.
 */
package app.hybrid.plugin;

import com.taobao.weex.common.WXModule;

public interface ModuleInfo {
    public String getName();
    public Class<? extends WXModule> getModuleClass();
}
