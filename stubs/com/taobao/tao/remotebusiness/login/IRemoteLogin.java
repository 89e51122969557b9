// Stand-in for the RPC gateway SDK's sign-in hook (com.taobao.tao.remotebusiness.login): what the
// gateway calls when an answer says the session is missing or expired.
package com.taobao.tao.remotebusiness.login;

public interface IRemoteLogin {
    void login(onLoginListener listener, boolean showLoginUI);

    boolean isSessionValid();

    boolean isLogining();

    LoginContext getLoginContext();
}
