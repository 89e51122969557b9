// Stand-in for the login SDK's sign-in answer data (com.ali.user.mobile.rpc.login.model).
package com.ali.user.mobile.rpc.login.model;

public class LoginReturnData {
    public String data;
    public String showLoginId;
    public String sid;
    public String hid;
    public String nick;
    public String headPicLink;
    public String autoLoginToken;
    public long expires;
}
