// Stand-in for the RPC gateway SDK's sign-in outcome listener (com.taobao.tao.remotebusiness.login).
package com.taobao.tao.remotebusiness.login;

public interface onLoginListener {
    void onLoginSuccess();

    void onLoginFail();

    void onLoginCancel();
}
