/*
 * Decides from a remote config string whether an identifier needs login; an empty identifier or
 * missing config gives false.
 */
package com.alibaba.global.message.orange;

import android.text.TextUtils;

/**
 * Desc : 需要登录的会话列表配置
 *
 */
public class LoginConfig {

    public static final String LOGIN_TAB_KEY = "tab_need_login_session_list";

    /**
     * 需要登录的会话列表配置中是否包含该标识
     */
    public static boolean needLogin(String identifier) {
        if (TextUtils.isEmpty(identifier)) {
            return false;
        }
        String result = MessageOrangeConfig.getInstance().getConfig(LOGIN_TAB_KEY, null);
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        // This is a plain substring test: with config "ab,cd", the identifier "b" also returns
        // true.
        return result.contains(identifier);
    }

}
