package com.taobao.global.poplayer.view;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.view.View;
import android.view.ViewParent;

import app.util.LogUtils;
import popcore.view.LayerView;

/**
 * The popup layer's own bridge module for a web layer's page ("PopLayerWindvaneModule"): "close"
 * closes the layer the calling page is shown in, as the weex layers' module does.
 */
public class PopLayerGlobalWVPlugin extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"close".equals(action)) {
            return false;
        }
        LayerView layer = findLayer();
        if (layer == null) {
            callback.error("layer is null");
            return true;
        }
        LogUtils.info("wvJSBridge", layer.getUUID(), "PopLayerWindvaneModule.close");
        layer.close();
        callback.success();
        return true;
    }

    private LayerView findLayer() {
        View view = mWebView == null ? null : mWebView.getView();
        ViewParent parent = view == null ? null : view.getParent();
        while (parent != null && !(parent instanceof LayerView)) {
            parent = parent.getParent();
        }
        return (LayerView) parent;
    }
}
