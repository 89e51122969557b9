/*
 * Turns authentication broadcasts into LoginListener callbacks, matched by exact action string.
 * Success calls onLoginSuccess, sign-out calls onLoginCancel and error calls onLoginFailed.
 */
package com.zalnotra.android.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


/**
 * Login state receiver
 */

public class LoginStateReceiver extends BroadcastReceiver {

    public interface LoginListener {
        void onLoginFailed();

        void onLoginSuccess();

        void onLoginCancel();
    }

    /**
     * While null, every matching broadcast is silently ignored.
     */
    public LoginListener listener;

    public void setLoginListener(LoginListener listener) {
        this.listener = listener;
    }

    /**
     * Receive state from Auth
     * @param context
     * @param intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without an action ends processing here, and unrecognised actions fall through
        // all branches with no callback.
        if (intent.getAction() == null) {
            return;
        }
        if (intent.getAction().equals("com.zalnotra.android.auth.AUTH_SUCCESS")) {
            if(listener != null) {
                listener.onLoginSuccess();
            }
        } else if (intent.getAction().equals("com.zalnotra.android.auth.AUTH_SIGN_OUT")) {
            if(listener != null) {
                listener.onLoginCancel();
            }
        } else if (intent.getAction().equals("com.zalnotra.android.auth.AUTH_ERROR")) {
            if(listener != null) {
                listener.onLoginFailed();
            }
        }
    }

}
