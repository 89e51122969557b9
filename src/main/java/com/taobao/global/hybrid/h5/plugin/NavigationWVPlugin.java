/*
 * Page-driven navigation with two actions. "pop" triggers the host activity's back press. "open"
 * either sends the URL to an external browser when type is "browser", or hands it to
 * NavHelper.navigate with a Bundle holding the optional flag plus animation, login and
 * pop-before-push switches read from the params JSON.
 */
package com.taobao.global.hybrid.h5.plugin;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import android.taobao.windvane.jsbridge.WVApiPlugin;

import com.alibaba.fastjson.JSONObject;

import app.config.online.JsonUtils;
import base.hybrid.core.h5.nav.NavHelper;

/**
 * windvane navigation 插件
 */
public class NavigationWVPlugin extends WVApiPlugin {

    /**
     * plugin name
     */
    public static final String PLUGIN_NAME = "GBWVNavigator";

    /**
     * action open
     */
    public static final String ACTION_OPEN = "open";

    /**
     * action pop
     */
    public static final String ACTION_POP = "pop";

    public static final String PARAM_URL = "url";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_FLAG = "flag";
    public static final String PARAM_ANIMATED = "animated";
    public static final String PARAM_NEED_LOGIN = "needLogin";
    public static final String PARAM_POP = "popBeforePush";

    public static final String TYPE_BROWSER = "browser";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (ACTION_POP.equals(action)) {
            pop(callback);
            return true;

        } else if (ACTION_OPEN.equals(action)) {
            push(params, callback);
            return true;
        }

        return false;
    }

    private void pop(WVCallBackContext callback) {
        Context context = this.mContext;
        // Back navigation needs an Activity; other contexts get an error instead.
        if (!(context instanceof Activity)) {
            callback.error("context is not a activity");
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            callback.error("activity finishing");
            return;
        }

        // Calls onBackPressed instead of finishing, so the activity's own back handling still
        // runs.
        activity.onBackPressed();
        callback.success();
    }

    private void push(String params, WVCallBackContext callback) {
        // Empty params are rejected before parsing, so the parse below always gets text.
        if (TextUtils.isEmpty(params)) {
            callback.error("params is null");
            return;
        }

        JSONObject paramsJson = JsonUtils.parseObject(params);
        String url = paramsJson.getString(PARAM_URL);
        if (!TextUtils.isEmpty(url)) {
            // Only the exact value "browser" picks the external browser; the other keys are then
            // ignored.
            if (TextUtils.equals(TYPE_BROWSER, paramsJson.getString(PARAM_TYPE))) {
                NavHelper.openInBrowser(mContext, url);
                callback.success();
            } else {
                Bundle args = new Bundle();

                String flag = paramsJson.getString(PARAM_FLAG);
                if (!TextUtils.isEmpty(flag)) {
                    args.putString("flag", flag);
                }

                // animated defaults to true when the key is absent; getBooleanValue gives false
                // for the missing needLogin and popBeforePush keys.
                boolean animated = true;
                if (paramsJson.containsKey(PARAM_ANIMATED)) {
                    animated = paramsJson.getBooleanValue(PARAM_ANIMATED);
                }

                boolean needLogin = paramsJson.getBooleanValue(PARAM_NEED_LOGIN);
                boolean popBeforePush = paramsJson.getBooleanValue(PARAM_POP);
                // The animation flag is passed inverted: {"url":"x","animated":false} passes true
                // here.
                NavHelper.navigate(mContext, Uri.parse(url), !animated, popBeforePush, needLogin, args);
                callback.success();
            }
        } else {
            callback.error("need url param");
        }
    }
}
