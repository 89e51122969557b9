package com.taobao.global.hybrid.h5.plugin;

import android.taobao.windvane.jsbridge.api.WVDevelopTool;

import com.taobao.orange.ConfigCenter;

import support.web.bridge.js.JsCallback;
import support.web.bridge.js.JsResult;

import org.json.JSONObject;

public class OrangeDebugPlugin extends WVDevelopTool {

    /**
     * Always reports success. When the config center returns null, the result carries no json.
     * params is ignored.
     */
    public final void configCenterData(String params, JsCallback callback) {
        JsResult result = new JsResult();
        JSONObject indexAndConfigs = ConfigCenter.getInstance().getIndexAndConfigs();
        if (indexAndConfigs != null) {
            result.json = indexAndConfigs;
        }
        callback.success(result);
    }

    @Override
    public boolean execute(String action, String params, JsCallback callback) {
        if ("configCenterData".equals(action)) {
            configCenterData(params, callback);
            return true;
        }
        return super.execute(action, params, callback);
    }
}
