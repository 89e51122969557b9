/*
 * Both methods look up fallback tab text in a JSON config read from MessageOrangeConfig. Each
 * method reads one config key, selects the object for the identifier, then returns the string
 * under softLoginKey. An empty argument, missing config or any failure during parsing or lookup
 * returns null.
 */
package com.alibaba.global.message.orange;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * Desc : IM Tab的兜底文案
 *
 */
public class TabTipKeyConfig {

    public static final String TAB_NEED_LOGIN_TIP_KEY = "tab_need_login_tip_key";
    public static final String TAB_EMPTY_TIP_KEY = "tab_empty_tip_key";

    public static String getTabEmptyTipKey(String identifier,String softLoginKey){
        //参数校验
        if(TextUtils.isEmpty(identifier) || TextUtils.isEmpty(softLoginKey)){
            return null;
        }
        //获取线上配置
        String result = MessageOrangeConfig.getInstance().getConfig(TAB_EMPTY_TIP_KEY, null);
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            //解析对象，获取identifier相关对象，返回空文案
            return JSON.parseObject(result).getJSONObject(identifier).getString(softLoginKey);
        }catch (Exception exception){
            return null;
        }
    }


    public static String getTabNeedLoginTipKey(String identifer, String softLoginKey){
        //参数校验
        if(TextUtils.isEmpty(identifer) || TextUtils.isEmpty(softLoginKey)){
            return null;
        }
        //获取线上配置
        String result = MessageOrangeConfig.getInstance().getConfig(TAB_NEED_LOGIN_TIP_KEY, null);
        if (TextUtils.isEmpty(result)) {
           return null;
        }
        try {
            //解析对象，获取identifer相关对象，返回需登录文案
            return JSON.parseObject(result).getJSONObject(identifer).getString(softLoginKey);
        }catch (Exception exception){
            return null;
        }

    }


}
