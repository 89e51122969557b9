/*
 * Returns the logged-in user's head picture link from the login SDK, or empty text when no user is
 * logged in.
 */
package com.alibaba.global.message.utils;

import android.content.Context;

import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginStatus;

public class UserUtils {

    public static void setupBuyerAvator(Context context) {

    }

    public static String getUserAvatar(Context context) {
        if (LoginStatus.isUserLogin()) {
            return Login.getHeadPicLink();
        }

        return "";
    }
}
