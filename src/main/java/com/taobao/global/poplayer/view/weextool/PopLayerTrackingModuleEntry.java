package com.taobao.global.poplayer.view.weextool;

import com.taobao.weex.common.WXModule;

import app.hybrid.plugin.ModuleInfo;

/**
 * The popup page's Weex module under the name its log lines give it (the name pages call it by).
 */
public class PopLayerTrackingModuleEntry implements ModuleInfo {

    @Override
    public String getName() {
        return PopLayerTrackingEventModule.TAG;
    }

    @Override
    public Class<? extends WXModule> getModuleClass() {
        return PopLayerTrackingEventModule.class;
    }
}
