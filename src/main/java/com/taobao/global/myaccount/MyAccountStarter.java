/*
 * Triggers a seller-info sync through the SellerCenterManager service once at start, then again
 * each time a login-success broadcast arrives.
 */
package com.taobao.global.myaccount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.tmall.falsework.servicehub.ServiceHub;

import myaccount.tab.data.SellerCenterManager;

public class MyAccountStarter {

    public static void start(Context context, Object callbackContext) {

        ServiceHub.getService(SellerCenterManager.class).syncSellerInfo(false);

        // re-sync after a successful login
        LoginBroadcastHelper.registerLoginReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // valueOf throws if the intent action is not the exact name of a LoginAction
                // constant, and any constant other than NOTIFY_LOGIN_SUCCESS is ignored.
                final LoginAction action = LoginAction.valueOf(intent.getAction());
                switch (action) {
                    case NOTIFY_LOGIN_SUCCESS:
                        ServiceHub.getService(SellerCenterManager.class).syncSellerInfo(false);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
