/*
 * One-shot broadcast receiver that turns login broadcasts into a LoginCallback result. Success
 * calls onSuccess, and cancel or failure calls onFailed; in each case the receiver first
 * unregisters itself. Other login actions are ignored and keep it registered.
 */
package com.taobao.global.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.platform.PlatformInfo;
import com.taobao.global.login.LoginManager.LoginCallback;

import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

public final class LoginHelper$1 extends BroadcastReceiver {
    public final LoginCallback callback;

    public LoginHelper$1(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Enum valueOf throws IllegalArgumentException if the intent action is not a LoginAction
        // name, and NullPointerException if it is null.
        LoginAction action = LoginAction.valueOf(intent.getAction());
        if (action == LoginAction.NOTIFY_LOGIN_SUCCESS) {
            // Unregistering uses the context from PlatformInfo, not the context passed to
            // onReceive.
            LoginBroadcastHelper.unregisterLoginReceiver(PlatformInfo.getContext(), this);
            callback.onSuccess();
        } else if (action == LoginAction.NOTIFY_LOGIN_CANCEL ||
                action == LoginAction.NOTIFY_LOGIN_FAILED) {
            LoginBroadcastHelper.unregisterLoginReceiver(PlatformInfo.getContext(), this);
            callback.onFailed();
        }
    }
}
