/*
 * Thin static wrappers that pass an entity identifier to the login adapter in ConfigManager for
 * login state, session validity, user id and nickname; each call looks up the adapter afresh and
 * returns its answer unchanged.
 */
package com.alibaba.global.message.kit.utils;

import com.taobao.message.kit.ConfigManager;

public class LoginUtils {

    public static boolean isLogin(String entityIdentifier){
        return ConfigManager.getInstance().getLoginAdapter().isLogin(entityIdentifier);
    }

    public static boolean checkSessionValid(String entityIdentifier){
        return ConfigManager.getInstance().getLoginAdapter().checkSessionValid(entityIdentifier);
    }

    public static String getUserId(String entityIdentifier){
        return ConfigManager.getInstance().getLoginAdapter().getUserId(entityIdentifier);
    }

    public static String getNick(String entityIdentifier){
        return ConfigManager.getInstance().getLoginAdapter().getNick(entityIdentifier);
    }
}
