/*
 * Answers the message kit's login questions from the Login SDK and LoginUtils. Several methods
 * ignore their identifier argument and report the current global login instead, so the answer is
 * the same whatever account string is passed.
 */
package com.alibaba.global.message.msgcompat.provider;

import com.alibaba.global.message.utils.LoginUtils;
import com.taobao.login4android.Login;
import com.taobao.message.kit.provider.LoginProvider;

import java.util.List;

public class DefaultLoginAdapter implements LoginProvider {

    @Override
    public boolean checkSessionValid(String s) {
        // The argument is ignored; the result reflects only the current login session.
        return Login.checkSessionValid();
    }

    @Override
    public int getAccountType(String s) {
        return LoginUtils.getAccountType(s);
    }

    @Override
    public String getIdentifier(int type, int role, String userId) {
        return LoginUtils.getLoginIdentifier(type,role,userId);
    }

    @Override
    public List<String> getLoginIdentifiers() {
        return LoginUtils.getLoginIdentifiers();
    }

    @Override
    public String getMasterUserId(String s) {
        return null;
    }

    @Override
    public String getMessageBoxIdentifier() {
        // The message box is always tied to the buyer identifier, whatever role is logged in.
        return LoginUtils.getBuyerIdentifier();
    }

    @Override
    public String getNick(String s) {
        return Login.getNick();
    }

    @Override
    public String getSellerId(String s) {
        return LoginUtils.getSellerId(s);
    }

    @Override
    public String getUserId(String s) {
        // A missing user id is reported as an empty string, never null, so callers can compare the
        // result without a null check.
        String s1 = Login.getUserId();
        if (s1 == null){
            return "";
        }
        return s1;
    }

    @Override
    public boolean isLogin(String s) {
        return LoginUtils.isLogin();
    }

    @Override
    public boolean isSeller(String s) {
        return LoginUtils.isSeller(s);
    }

    @Override
    public void login(boolean b) {

    }


}
