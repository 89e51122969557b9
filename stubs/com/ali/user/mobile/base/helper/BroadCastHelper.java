// Stand-in for the login SDK's broadcast helper (com.ali.user.mobile.base.helper): sends the sign-in core's LoginAction broadcasts.
package com.ali.user.mobile.base.helper;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import java.util.HashMap;
import java.util.Map;

public final class BroadCastHelper {
    private BroadCastHelper() {
    }

    public static void sendBroadcast(LoginAction action) {
        LoginBroadcastHelper.sendLoginBroadcast(DataProviderFactory.getApplicationContext(), action, null);
    }

    public static void sendBroadcast(LoginAction action, boolean fromRegister) {
        Map<String, String> extras = new HashMap<>();
        extras.put("fromRegister", String.valueOf(fromRegister));
        LoginBroadcastHelper.sendLoginBroadcast(DataProviderFactory.getApplicationContext(), action, extras);
    }

    public static void sendBroadcast(LoginAction action, boolean fromRegister, int code, String message, Object extra) {
        Map<String, String> extras = new HashMap<>();
        extras.put("fromRegister", String.valueOf(fromRegister));
        extras.put("code", String.valueOf(code));
        extras.put("message", message);
        LoginBroadcastHelper.sendLoginBroadcast(DataProviderFactory.getApplicationContext(), action, extras);
    }

    public static void sendLocalBroadCast(Intent intent) {
        LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(intent);
    }
}
