/*
 * Answers sign-in questions for an identifier through the LoginProvider held by ConfigManager.
 * While none is set, isLogin gives false and getUserId gives null.
 */
package com.taobao.message.kit.util;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.LoginProvider;

/**
 * Sign-in state of an identifier, from the host's LoginProvider.
 */
public class Login {
    public static boolean isLogin(String identifier) {
        LoginProvider provider = ConfigManager.getInstance().getLoginAdapter();
        return provider != null && provider.isLogin(identifier);
    }

    public static String getUserId(String identifier) {
        LoginProvider provider = ConfigManager.getInstance().getLoginAdapter();
        return provider == null ? null : provider.getUserId(identifier);
    }
}
