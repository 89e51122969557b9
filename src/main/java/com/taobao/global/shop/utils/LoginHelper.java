/*
 * Defers actions that need a signed-in user until a login-success broadcast arrives.
 * runWhenLoggedIn runs a callback at once when a user id is present; otherwise it stores the
 * callback in a shared queue and starts login. The receiver registered in the constructor drains
 * that queue on success. The owner's resume event discards queued callbacks once a user is
 * present, and its destroy event unregisters the receiver.
 */
package com.taobao.global.shop.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.taobao.global.login.LoginManager;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.platform.PlatformInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoginHelper implements LifecycleObserver {
    /**
     * Holds queued callbacks in the order they were added; runPendingCallbacks drains it, and a
     * signed-in resume empties it without running them.
     */
    public List<Runnable> pendingCallbacks = Collections.synchronizedList(new ArrayList<Runnable>());

    /**
     * The resume and destroy hooks fire only when the context is a LifecycleOwner; otherwise no
     * lifecycle event ever calls detach for this receiver.
     */
    public LoginHelper(Context context) {
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner)context).getLifecycle().addObserver(this);
        }

        LoginBroadcastHelper.registerLoginReceiver(PlatformInfo.getContext(), loginReceiver);
    }

    public final void runPendingCallbacks() {
        for (Runnable callback : pendingCallbacks) {
            callback.run();
        }
        pendingCallbacks.clear();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void clearWhenOnResume() {
        // If a user is already present at resume, queued callbacks are dropped rather than run, so
        // they run only when the success broadcast is handled before that resume.
        if (!TextUtils.isEmpty(Login.getUserId())) {
            pendingCallbacks.clear();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void detach() {
        LocalBroadcastManager.getInstance(PlatformInfo.getContext()).unregisterReceiver(loginReceiver);
    }

    // Runs callback at once when logged in; otherwise runs visibleCallback, queues callback
    // until login succeeds and starts the login flow.
    public void runWhenLoggedIn(Runnable visibleCallback, Runnable callback) {
        // Any non-empty user id counts as signed in.
        if (!TextUtils.isEmpty(Login.getUserId())) {
            if (callback != null) {
                callback.run();
            }
            return;
        }

        if (visibleCallback != null) {
            visibleCallback.run();
        }

        if (callback != null) {
            pendingCallbacks.add(callback);
        }
        // Login starts even when callback is null, so a null callback still opens the login flow.
        LoginManager.loginOrRegister(true);
    }

    public final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            LoginAction action = LoginAction.valueOf(intent.getAction());
            if (action == null) {
                return;
            }
            // Any other login action leaves the queue untouched.
            if (action == LoginAction.NOTIFY_LOGIN_SUCCESS) {
                LoginHelper.this.runPendingCallbacks();
            }
        }
    };
}
