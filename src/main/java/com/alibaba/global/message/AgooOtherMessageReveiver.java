/*
 * Shows a notification for pushes that are neither message-box nor IM traffic. Senders build the
 * broadcast with createIntent, and onReceive reads the AccsMessage stored under "message" and
 * displays it with a notification built for the current buyer identifier.
 */
package com.alibaba.global.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.global.message.ripple.push.AccsMessage;
import com.alibaba.global.message.ui.notification.notify.MessageNotificationFactory;
import com.alibaba.global.message.utils.LoginUtils;

import app.log.Logger;

/**
 * Receive the agoo other message
 */
public class AgooOtherMessageReveiver extends BroadcastReceiver {

    public static final String TAG = "AgooOtherMessageReveiver";

    public static Intent createIntent(Context inApp, Bundle bundle) {
        Intent broadCastIntent = new Intent();
        broadCastIntent.putExtras(bundle);
        // The action is built from the app's package name, and setPackage limits delivery to this
        // app.
        broadCastIntent.setAction(inApp.getPackageName() + ".intent.action.agoo_other_message_receiver");
        broadCastIntent.setPackage(inApp.getPackageName());
        return broadCastIntent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception during lookup or display is logged rather than thrown out of the receiver,
        // and an intent without the extra shows nothing.
        try {
            AccsMessage message = (AccsMessage) intent.getSerializableExtra("message");
            if (message != null) {
                MessageNotificationFactory.createNotification(message, LoginUtils.getBuyerIdentifier())
                        .showNotification(message);
            }
        } catch (Exception e) {
            Logger.exception("Message", TAG, e);
        }
    }

}
