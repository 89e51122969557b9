// Stand-in for the sign-in SDK's broadcast actions (com.taobao.login4android.broadcast): each
// broadcast's intent action is the constant's name.
package com.taobao.login4android.broadcast;

public enum LoginAction {
    NOTIFY_LOGIN_SUCCESS,
    NOTIFY_LOGIN_FAILED,
    NOTIFY_LOGIN_CANCEL,
    NOTIFY_LOGOUT,
    NOTIFY_REGISTER_SUCCESS,
    NOTIFY_FOUND_PASSWORD_SUCCESS,
    NOTIFY_ACCOUNT_MERGERED_SUCCESS
}
