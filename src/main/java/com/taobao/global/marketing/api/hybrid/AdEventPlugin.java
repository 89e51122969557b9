/*
 * Handles hybrid bridge calls for the logCustomEvent action. The JSON params are parsed into
 * EventParams, and an event with a non-empty name is forwarded, with its index list and string
 * map, to the MonitorListener service. The callback then receives success or an error code. The
 * method returns true for that action whatever the outcome, and false for any other action.
 */
package com.taobao.global.marketing.api.hybrid;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import android.taobao.windvane.jsbridge.WVApiPlugin;

import app.analytics.event.MonitorListener;

import com.tmall.falsework.servicehub.ServiceHub;

import app.config.online.JsonUtils;

import app.log.Logger;

import java.util.List;
import java.util.Map;

public class AdEventPlugin extends WVApiPlugin {

    public static final String PLUGIN_NAME = "TMGWVLogADEvent";
    public static final String ACTION = "logCustomEvent";

    // field names are the JSON keys read from the hybrid call
    public static class EventParams {
        // event name
        public String a;
        // indexes
        public List<Integer> b;
        // params
        public Map<String, String> c;
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {

        if (ACTION.equals(action)) {
            try {
                EventParams eventParams = JsonUtils.parseObject(params).toJavaObject(EventParams.class);
                // An absent or empty event name is rejected with HY_PARAM_ERR before anything is
                // reported.
                if (TextUtils.isEmpty(eventParams.a)) {
                    callback.error("HY_PARAM_ERR");
                    return true;
                }
                ServiceHub.getService(MonitorListener.class)
                    .onReport(eventParams.a, eventParams.b, eventParams.c);
                callback.success();
            } catch (Exception e) {
                // Parse failures and exceptions from the report call end here with
                // HY_ERROR_EXECUTE, and the call still counts as handled.
                callback.error("HY_ERROR_EXECUTE");
                Logger.error("Hybrid", PLUGIN_NAME, "execute error: ", e);
            }

            return true;
        }
        return false;
    }

}
