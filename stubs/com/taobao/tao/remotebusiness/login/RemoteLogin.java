// Stand-in for the RPC gateway SDK's sign-in hook registry (com.taobao.tao.remotebusiness.login):
// the app sets its IRemoteLogin per gateway instance; without one, DefaultLoginImpl (the sign-in
// core) is used.
package com.taobao.tao.remotebusiness.login;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.intf.Mtop;

public final class RemoteLogin {
    private static final Map<String, IRemoteLogin> loginImpls = new ConcurrentHashMap<>();

    private RemoteLogin() {
    }

    public static void setLoginImpl(Mtop mtop, IRemoteLogin loginImpl) {
        if (loginImpl != null) {
            loginImpls.put(key(mtop), loginImpl);
        }
    }

    public static IRemoteLogin getLogin(Mtop mtop) {
        IRemoteLogin login = loginImpls.get(key(mtop));
        if (login == null) {
            Context context = mtop == null ? null : mtop.getMtopConfig().context;
            login = DefaultLoginImpl.getDefaultLoginImpl(context);
        }
        return login;
    }

    public static boolean isSessionValid(Mtop mtop) {
        return getLogin(mtop).isSessionValid();
    }

    public static LoginContext getLoginContext(Mtop mtop) {
        return getLogin(mtop).getLoginContext();
    }

    public static void login(Mtop mtop, boolean showLoginUI, onLoginListener listener) {
        getLogin(mtop).login(listener, showLoginUI);
    }

    private static String key(Mtop mtop) {
        return mtop == null ? Mtop.Id.INNER : mtop.getInstanceId();
    }
}
