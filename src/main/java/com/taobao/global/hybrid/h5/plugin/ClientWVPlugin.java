/*
 * Lets a page ask, via the "open" action, to launch another app by URL. The URL's scheme must
 * match the whitelist, which comes from the remote config key scheme_white_list or from three
 * built-in schemes when that config yields nothing. A matching URL is sent as an ACTION_VIEW
 * intent only if some activity can resolve it. Every failure, including bad JSON, is reported back
 * through the callback with an errMsg field.
 */
package com.taobao.global.hybrid.h5.plugin;

import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVResult;

import com.taobao.orange.OrangeConfig;

import app.config.online.JsonUtils;
import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于原生客户端的 windVane 插件
 */
public class ClientWVPlugin extends WVApiPlugin {

    public static final String TAG = "ClientWVPlugin";

    /**
     * plugin name
     */
    public static final String PLUGIN_NAME = "WVClient";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("open".equals(action)) {
            try {
                // A missing url, unparsable params or a null parse result all throw here and end
                // in the catch block's "Failed to open app" error.
                Uri defaultUri = Uri.parse(JsonUtils.parseObject(params).getString("url"));
                if (isInWhiteList(defaultUri.getScheme())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(defaultUri);
                    // NEW_TASK lets startActivity work when mContext is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // 如果可以接受本 intent，跳转 app，否则跳转动作不可用
                    if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                        mContext.startActivity(intent);
                        callback.success();

                    } else {
                        onError(callback, "No app can handle this url:" + defaultUri.toString());
                    }

                } else {
                    onError(callback, "Scheme is not in white list");
                }
            } catch (Exception ignore) {
                Logger.error("Hybrid", TAG, "Failed to open other app", ignore);
                onError(callback, "Failed to open app");
            }

            // "open" always counts as handled, whether or not it succeeded; other actions return
            // false so the bridge treats them as unknown.
            return true;
        }

        return false;
    }

    /**
     * 检查 url scheme 是否在白名单中
     *
     * @param scheme url scheme
     * @return boolean
     */
    private boolean isInWhiteList(String scheme) {
        List<String> schemeWhiteList = new ArrayList<>();

        // The config is a comma-separated list with entries trimmed, so " taobao , foo" gives
        // "taobao" and "foo"; it is re-read on every check.
        String config = OrangeConfig.getInstance().getConfig("hybrid_config", "scheme_white_list", "");
        if (!TextUtils.isEmpty(config)) {
            String[] split = config.split(",");
            for (String url : split) {
                schemeWhiteList.add(url.trim());
            }
        }

        // The built-in schemes are used only when the parsed list is empty, as with a missing or
        // empty config value.
        if (schemeWhiteList.isEmpty()) {
            schemeWhiteList.add("taobao");
            schemeWhiteList.add("HaoWangJiao");
            schemeWhiteList.add("lazadaseller");
        }

        for (String url : schemeWhiteList) {
            // Comparison is exact and case-sensitive, and a URL without a scheme never matches.
            if (TextUtils.equals(url, scheme)) {
                return true;
            }
        }
        return false;
    }

    private void onError(WVCallBackContext callback, String message) {
        WVResult errorResult = new WVResult();
        errorResult.addData("errMsg", message);
        callback.error(errorResult);
    }
}
