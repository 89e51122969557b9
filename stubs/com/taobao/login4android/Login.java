// Stand-in for the sign-in SDK's facade (com.taobao.login4android): the session as the app reads
// it (user id, nick, sid, avatar, validity) and the sign-in, registration and sign-out calls. The
// app starts signed out; see LoginController for signing in and SessionManager for the store.
package com.taobao.login4android;

import android.content.Context;

import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.login.LoginController;
import com.taobao.login4android.session.SessionManager;

public class Login {
    public static SessionManager session = SessionManager.getInstance(null);
    private static volatile LoginEnvType envType = LoginEnvType.ONLINE;
    private static volatile Object appProvider;
    private static volatile String ttid;
    private static volatile String productVersion;

    /** appProvider is the sign-in SDK's data provider, kept for the screens' stand-in. */
    public static void init(Context context, String ttid, String productVersion, LoginEnvType envType, Object appProvider) {
        session = SessionManager.getInstance(context);
        Login.ttid = ttid;
        Login.productVersion = productVersion;
        Login.envType = envType == null ? LoginEnvType.ONLINE : envType;
        Login.appProvider = appProvider;
    }

    public static Object getAppProvider() {
        return appProvider;
    }

    public static LoginEnvType getEnvType() {
        return envType;
    }

    public static String getTtid() {
        return ttid;
    }

    public static String getProductVersion() {
        return productVersion;
    }

    public static boolean checkSessionValid() {
        return session.checkSessionValid();
    }

    /** The signed-in user's id, or null when signed out (an expired session still names its user). */
    public static String getUserId() {
        return session.getUserId();
    }

    public static String getNick() {
        return session.getNick();
    }

    public static String getSid() {
        return session.getSid();
    }

    public static String getHeadPicLink() {
        return session.getHeadPicLink();
    }

    public static String getLoginToken() {
        return session.getLoginToken();
    }

    public static void login(boolean showUI) {
        LoginController.getInstance().userLogin(showUI, true, null);
    }

    public static void goRegister(Object registParam) {
        LoginController.getInstance().openRegisterPage(SessionManager.appContext(), registParam);
    }

    public static void navByScene(Context context, String scene) {
        LoginController.getInstance().navByScene(context, scene);
    }

    public static void openUrl(Context context, String url) {
        LoginController.getInstance().openUrl(context, url);
    }

    public static void logout() {
        LoginController.getInstance().logout();
    }

    public static void logout(Context context) {
        LoginController.getInstance().logout();
    }
}
