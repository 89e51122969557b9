// Stand-in for the login SDK's sign-in parameters (com.ali.user.mobile.model).
package com.ali.user.mobile.model;

import java.io.Serializable;

public class LoginParam implements Serializable {
    public String loginAccount;
    public int loginSite;
    public String loginType;
    public String scene;
    public String token;
    public String tokenType;
    public String snsToken;
    public String h5QueryString;
    public boolean isFromRegister;
}
