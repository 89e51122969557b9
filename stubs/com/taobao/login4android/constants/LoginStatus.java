// Stand-in for the sign-in SDK's status flags (com.taobao.login4android.constants).
package com.taobao.login4android.constants;

import com.taobao.login4android.Login;

public final class LoginStatus {
    /** The social platforms the sign-in screens offer, as the server's launch info names them (none until it is read). */
    public static volatile String[] snsList;
    private static volatile boolean fromChangeAccount;
    private static volatile long lastRefreshCookieTime;

    private LoginStatus() {
    }

    public static boolean isUserLogin() {
        return Login.checkSessionValid();
    }

    public static boolean isFromChangeAccount() {
        return fromChangeAccount;
    }

    public static void setFromChangeAccount(boolean value) {
        fromChangeAccount = value;
    }

    public static long getLastRefreshCookieTime() {
        return lastRefreshCookieTime;
    }

    public static void setLastRefreshCookieTime(long time) {
        lastRefreshCookieTime = time;
    }
}
