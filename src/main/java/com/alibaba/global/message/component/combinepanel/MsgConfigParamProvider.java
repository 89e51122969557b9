/*
 * Supplies the message kit with a new map of string config values on each call, including the
 * current country code and the local emoji JSON built by ExpressionUtil; the remaining flags are
 * fixed "0" or "1" strings.
 */
package com.alibaba.global.message.component.combinepanel;

import android.app.ProgressDialog;
import android.content.Context;

import com.alibaba.global.message.utils.CountryCodeUtils;
import com.taobao.message.kit.provider.ConfigParamProvider;

import java.util.HashMap;
import java.util.Map;

public class MsgConfigParamProvider implements ConfigParamProvider {
    @Override
    public Map<String, String> getConfigParams() {

        Map<String,String> configParam = new HashMap<>();
        configParam.put("config_param_key_quick_reply_open", "0");
        configParam.put("config_param_key_cur_country", CountryCodeUtils.getCountryCode());

        // The emoji JSON is rebuilt on every call, so edits to ExpressionUtil's arrays appear on
        // the next request.
        String emojis = ExpressionUtil.getLocalExpressions();
        configParam.put("config_param_key_message_panel_emojis", emojis);

        configParam.put("config_param_key_use_local_config", "1");
        configParam.put("config_param_key_keywords_matching", "1");
        configParam.put("config_param_key_bottom_quick_reply_open", "1");

        return configParam;
    }

    @Override
    public int getBuyerCountryFlag(String s) {
        // Returns 0 for any country argument.
        return 0;
    }

    @Override
    public ProgressDialog getProgressDialog(Context context) {
        // No progress dialog is supplied; callers receive null.
        return null;
    }
}
