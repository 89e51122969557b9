// Stand-in for the RPC gateway SDK's default sign-in hook (com.taobao.tao.remotebusiness.login):
// asks the sign-in core (com.taobao.login4android.Login) to sign in and reports the outcome it
// broadcasts.
package com.taobao.tao.remotebusiness.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.session.SessionManager;

public class DefaultLoginImpl implements IRemoteLogin {
    private static volatile DefaultLoginImpl instance;
    private volatile boolean logining;

    private DefaultLoginImpl() {
    }

    public static DefaultLoginImpl getDefaultLoginImpl(Context context) {
        if (context != null) {
            SessionManager.getInstance(context);
        }
        if (instance == null) {
            synchronized (DefaultLoginImpl.class) {
                if (instance == null) {
                    instance = new DefaultLoginImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void login(final onLoginListener listener, boolean showLoginUI) {
        final Context context = SessionManager.appContext();
        logining = true;
        LoginBroadcastHelper.registerLoginReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                LoginAction action;
                try {
                    action = LoginAction.valueOf(intent.getAction());
                } catch (Exception e) {
                    return;
                }
                if (action != LoginAction.NOTIFY_LOGIN_SUCCESS && action != LoginAction.NOTIFY_LOGIN_FAILED
                        && action != LoginAction.NOTIFY_LOGIN_CANCEL) {
                    return;
                }
                LoginBroadcastHelper.unregisterLoginReceiver(context, this);
                logining = false;
                if (listener == null) {
                    return;
                }
                if (action == LoginAction.NOTIFY_LOGIN_SUCCESS) {
                    listener.onLoginSuccess();
                } else if (action == LoginAction.NOTIFY_LOGIN_FAILED) {
                    listener.onLoginFail();
                } else {
                    listener.onLoginCancel();
                }
            }
        });
        Login.login(showLoginUI);
    }

    @Override
    public boolean isSessionValid() {
        return Login.checkSessionValid();
    }

    @Override
    public boolean isLogining() {
        return logining;
    }

    @Override
    public LoginContext getLoginContext() {
        LoginContext context = new LoginContext();
        context.sid = Login.getSid();
        context.userId = Login.getUserId();
        context.nickname = Login.getNick();
        return context;
    }
}
