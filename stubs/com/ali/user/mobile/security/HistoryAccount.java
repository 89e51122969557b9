// Stand-in for the login SDK's remembered account (com.ali.user.mobile.security); as a comparator it puts the latest sign-in first.
package com.ali.user.mobile.security;

import java.util.Comparator;

public class HistoryAccount implements Comparator<HistoryAccount> {
    public long userId;
    public long alipayHid;
    public String nick;
    public String userInputName;
    public String email;
    public String mobile;
    public String headImg;
    public String autologinToken;
    public String tokenKey;
    public int hasPwd;
    public long loginTime;

    public void update(HistoryAccount other) {
        nick = other.nick;
        userInputName = other.userInputName;
        email = other.email;
        mobile = other.mobile;
        headImg = other.headImg;
        autologinToken = other.autologinToken;
        tokenKey = other.tokenKey;
        hasPwd = other.hasPwd;
        loginTime = other.loginTime;
    }

    @Override
    public int compare(HistoryAccount a, HistoryAccount b) {
        return Long.compare(b.loginTime, a.loginTime);
    }
}
