// Stand-in for the login SDK's stored session (com.ali.user.mobile.model).
package com.ali.user.mobile.model;

public class SessionModel {
    public String userId;
    public String sid;
    public String nick;
    public String autoLoginToken;
    public long expires;
}
