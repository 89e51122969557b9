/*
 * Turns one push message into a notification whose title and text come from that message. Tapping
 * or dismissing it sends a broadcast within the app that carries the message. The class fills in
 * the content, intent, extras and id steps of the base pipeline. The message field must be set
 * before showNotification runs, because each of those steps reads it.
 */
package com.alibaba.global.message.ui.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.global.message.kit.Env;
import com.alibaba.global.message.ripple.push.AccsMessage;
import com.alibaba.global.message.ui.notification.notify.BaseMessageNotification;
import com.taobao.message.kit.util.MessageLog;

/**
 * show 消息基本组装方法
 */

public class PushClickDelegateNotification extends BaseMessageNotification {

    public static final String TAG = "PushClickDelegateNotification";
    public AccsMessage message = null;

    public PushClickDelegateNotification(AccsMessage message,
                                         NotificationManager aNotificationManager,
                                         String identifier) {
        super(aNotificationManager, identifier);
        this.message = message;
    }

    public void assembleContentIntent() {
        Context context = Env.getContext();
        // nextInt(RANDOM_MAX) gives 0 to 999999, so request codes run from 999900 to 1999899, and
        // the delete intent uses code + 1. Random codes make it unlikely that FLAG_UPDATE_CURRENT
        // overwrites the extras in another notification's pending intent.
        int requestCode = notificationRandom.nextInt(RANDOM_MAX) + 999900;
        Intent notifyIntent = PushClickReceiver.createIntent(context);
        putIntentSendParam(notifyIntent);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);

        Intent deleteIntent = PushClickReceiver.createDeleteIntent(context);
        putIntentSendParam(deleteIntent);

        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, requestCode + 1, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setDeleteIntent(deletePendingIntent);
     }

    public void assembleTickerAndContent() {
        super.assembleTickerAndContent();
        MessageLog.d(TAG, "assembleTickerAndContent, message = " + message);
        // When content is empty, the ticker and text keep the placeholder that the super call set.
        if (!TextUtils.isEmpty(message.content)) {
            mBuilder.setTicker(message.content);
            mBuilder.setContentText(message.content);
        } else {
            MessageLog.w(TAG, "message.getSummary is empty");
        }
        mBuilder.setContentTitle(message.title);
    }

    @Override
    public int generateNotifyId() {
        // A non-empty messageId gives a stable id, so a repeat of the same messageId replaces its
        // existing notification instead of adding a second one.
        if(TextUtils.isEmpty(message.messageId)){
            return message.hashCode();
        }else{
            return message.messageId.hashCode();
        }
    }

    @Override
    public void putIntentSendParam(Intent intent) {
      // The click intent and the delete intent both carry the whole message under the key
      // "message", for whatever handles the broadcast.
      intent.putExtra("message", message);
    }

}
