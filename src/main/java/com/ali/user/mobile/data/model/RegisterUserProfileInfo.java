/*
 * Username, password and register token sent to registerByToken; pwdEncrypted defaults true.
 */
package com.ali.user.mobile.data.model;

public class RegisterUserProfileInfo {
    public String username;
    public String password;
    /**
     * 注册用rt
     */
    public String token;
    public String tokenType;

    public boolean pwdEncrypted = true;
}
