/*
 * Declares the account operations the kit needs from the host app: login state, session checks,
 * login itself, and mapping an identifier to user, seller or master-user ID, nick and account
 * type.
 */
package com.taobao.message.kit.provider;

import java.util.List;

public interface LoginProvider {

    public String getSellerId(String id);

    public String getUserId(String id);

    public boolean isLogin(String id);

    public void login(boolean fromMessageBox);

    public int getAccountType(String id);

    public String getIdentifier(int type,int userType,String id);

    public boolean isSeller(String identifier);

    public String getNick(String id);

    /**
     * 检查登陆的状态是否有效
     */
    public boolean checkSessionValid(String identifier);
    /**
     * messagebox 使用的id
     */
    public String getMessageBoxIdentifier();

    public List<String> getLoginIdentifiers();

    /**
     * 获取主账号的id
     */
    public String getMasterUserId(String identifier);
}
