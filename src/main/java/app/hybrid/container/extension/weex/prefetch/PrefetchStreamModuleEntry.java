package app.hybrid.container.extension.weex.prefetch;

import com.taobao.global.hybrid.weex.module.WXPrefetchStreamModule;
import com.taobao.weex.common.WXModule;

import app.hybrid.plugin.ModuleInfo;

/**
 * The prefetch-stream Weex module under the name pages call it by.
 */
public class PrefetchStreamModuleEntry implements ModuleInfo {

    @Override
    public String getName() {
        return "prefetch-stream";
    }

    @Override
    public Class<? extends WXModule> getModuleClass() {
        return WXPrefetchStreamModule.class;
    }
}
