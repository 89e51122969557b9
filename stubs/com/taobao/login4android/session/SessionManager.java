// Stand-in for the sign-in SDK's session store (com.taobao.login4android.session), reached as
// Login.session. The session (sid, user id, nick, avatar, account name, expiry) lives in the app's
// preferences, so a fresh install starts signed out. onLoginSuccess is the entry point a sign-in
// screen calls once the gateway's sign-in API has answered (LoginController.pwdLogin does both).
package com.taobao.login4android.session;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.login4android.utils.SharedPreferencesUtil;

public class SessionManager {
    public static volatile boolean isNeedCleanSessionCookie = false;
    private static volatile boolean debug;
    private static volatile Context appContext;
    private static volatile SessionManager instance;

    static final String FILE = "login4android_session";

    private SessionManager() {
    }

    public static SessionManager getInstance(Context context) {
        // A given context always wins, so a new Application (a new process, or a new test) is the
        // one the sign-in screens start from.
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    /** The context given at init, else the running application. */
    public static Context appContext() {
        Context context = appContext;
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                context = (Application) app;
            } catch (Exception e) {
                context = null;
            }
        }
        return context;
    }

    private SharedPreferences prefs() {
        Context context = appContext();
        return context == null ? null : context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        SharedPreferences sp = prefs();
        return sp == null ? null : sp.getString(key, null);
    }

    public String getSid() {
        return get("sid");
    }

    public String getUserId() {
        return get("userId");
    }

    public String getNick() {
        return get("nick");
    }

    public String getHeadPicLink() {
        return get("headPicLink");
    }

    public String getLoginId() {
        return get("loginId");
    }

    public String getLoginToken() {
        return get("autoLoginToken");
    }

    public String getLoginType() {
        return get("loginType");
    }

    /** Seconds since the epoch after which the sid is no longer accepted. */
    public long getSessionExpiredTime() {
        SharedPreferences sp = prefs();
        return sp == null ? 0 : sp.getLong("expires", 0);
    }

    public boolean checkSessionValid() {
        return !TextUtils.isEmpty(getSid()) && !TextUtils.isEmpty(getUserId())
                && getSessionExpiredTime() > System.currentTimeMillis() / 1000;
    }

    /**
     * Stores a new session: the sign-in API's sid, user id, nick, avatar, account name and auto
     * sign-in token, valid until expiresAt (seconds since the epoch). Also records the sign-in
     * time ("loginTime"), by which the app tells returning users from new ones.
     */
    public void onLoginSuccess(String sid, String userId, String nick, String headPicLink, String loginId,
                               String autoLoginToken, long expiresAt, String loginType) {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        sp.edit()
                .putString("sid", sid)
                .putString("userId", userId)
                .putString("nick", nick)
                .putString("headPicLink", headPicLink)
                .putString("loginId", loginId)
                .putString("autoLoginToken", autoLoginToken)
                .putString("loginType", loginType)
                .putLong("expires", expiresAt)
                .commit();
        SharedPreferencesUtil.saveData(appContext(), "loginTime", System.currentTimeMillis());
    }

    /** Drops the sid, user and profile; the account name and auto sign-in token stay. */
    public void clearSessionInfo() {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().remove("sid").remove("userId").remove("nick").remove("headPicLink")
                    .remove("expires").remove("loginType").commit();
        }
    }

    public void clearAutoLoginInfo() {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().remove("autoLoginToken").commit();
        }
    }

    /** Web cookies are not kept by this stand-in, so there is nothing to restore. */
    public void recoverCookie() {
    }
}
