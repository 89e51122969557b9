/*
 * Receiver that waits for a logout broadcast. On NOTIFY_LOGOUT it unregisters itself and calls
 * onSuccess on the callback. Every other action is ignored and leaves it registered, and onFailed
 * is never called.
 */
package com.taobao.global.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.platform.PlatformInfo;
import com.taobao.global.login.LoginManager.LoginCallback;

import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

public final class LoginHelper$2 extends BroadcastReceiver {
    public final LoginCallback callback;

    public LoginHelper$2(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Same enum lookup as the login receiver: an action outside LoginAction throws here.
        LoginAction action = LoginAction.valueOf(intent.getAction());
        if (action == LoginAction.NOTIFY_LOGOUT) {
            LoginBroadcastHelper.unregisterLoginReceiver(PlatformInfo.getContext(), this);
            callback.onSuccess();
        }
    }
}
