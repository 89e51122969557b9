// Stand-in for the RPC gateway SDK's view of the signed-in session (com.taobao.tao.remotebusiness.login).
package com.taobao.tao.remotebusiness.login;

public class LoginContext {
    public String sid;
    public String userId;
    public String nickname;

    @Override
    public String toString() {
        return "LoginContext{userId=" + userId + ", nickname=" + nickname + "}";
    }
}
