/*
 * WindVane JS-bridge plugin that extends the developer tool with one extra action,
 * configCenterData. That action returns the config center's index and configs as the result data,
 * and every other action is handled by WVDevelopTool.
 */
package com.taobao.global.hybrid.h5.plugin;

import android.taobao.windvane.jsbridge.api.WVDevelopTool;

import com.taobao.orange.ConfigCenter;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import org.json.JSONObject;

public class OrangeDebugPlugin extends WVDevelopTool {

    public final void configCenterData(String params, WVCallBackContext callback) {
        WVResult result = new WVResult();
        JSONObject indexAndConfigs = ConfigCenter.getInstance().getIndexAndConfigs();
        // When the config center returns null, the call still succeeds, just with a result that
        // carries no data.
        if (indexAndConfigs != null) {
            result.setData(indexAndConfigs);
        }
        callback.success(result);
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("configCenterData".equals(action)) {
            configCenterData(params, callback);
            // Returning true tells the bridge that the action was handled here.
            return true;
        }
        return super.execute(action, params, callback);
    }
}
