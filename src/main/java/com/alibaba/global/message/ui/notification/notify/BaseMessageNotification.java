/*
 * Holds the shared pipeline that turns one push message into a system notification. The
 * constructor creates a builder, showNotification runs a fixed sequence of assemble steps on it,
 * and doNotification builds and posts the result. Subclasses override single steps and must supply
 * the intent extras and the notification id. Every instance draws pending-intent request codes
 * from one static Random. The provider registered with MessageNotificationManager, if any, adds
 * icons before the build and sound after it.
 */
package com.alibaba.global.message.ui.notification.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.alibaba.global.message.kit.Env;
import com.alibaba.global.message.ripple.push.AccsMessage;
import com.alibaba.global.message.ui.notification.IMessageNotificationDataProvider;
import com.alibaba.global.message.ui.notification.MessageNotificationManager;
import com.taobao.message.kit.util.MessageLog;

import androidx.core.app.NotificationCompat;
import java.util.Random;

/**
 * 消息基本组装方法
 */

public abstract class BaseMessageNotification implements IMessageNotification  {
    /**
     * Bound for random request codes, which are offset by 999900, so codes fall between 999900 and
     * 1999899.
     */
    public static final int RANDOM_MAX = 1000000;
    public static final String TAG = "MsgCenterNotification";
    public static Random notificationRandom = new Random();
    public NotificationManager mNotificationManager;
    public NotificationCompat.Builder mBuilder;
    public String mIdentifier;

    /**
     * On API 26 and above the channel id is the package name, the same id
     * MessageNotificationFactory.getNotifyManager uses when it creates the channel.
     */
    public BaseMessageNotification(NotificationManager aNotificationManager, String aIdentifier) {
        mNotificationManager = aNotificationManager;
        mIdentifier = aIdentifier;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(Env.getContext(), Env.getContext().getPackageName());
        } else {
            mBuilder = new NotificationCompat.Builder(Env.getContext());
        }
    }

    /**
     * doNotification must run last, because it builds from whatever the earlier steps left in the
     * builder; a subclass override may post later, as the banner variant does.
     */
    @Override
    public void showNotification(AccsMessage message) {
        //先组装小图标和大图标
        assembleSmallAndLargeIcon();
        // Auto-cancel removes the notification when the user taps it.
        assembleAutoCancel();
        assembleVibrate();
        assembleSound();
        assembleTickerAndContent();
        assembleContentIntent();
        assembleExtsJson();
        doNotification();
    }

    public void assembleAutoCancel() {
        mBuilder.setAutoCancel(true);
    }

    public void assembleExtsJson(){}

    public void assembleVibrate(){

    }

    public void assembleSound(){

    }

    /**
     * Default tap action: an ACTION_VIEW activity intent limited to this app's package. NEW_TASK
     * is set because the activity starts from a notification rather than from an existing task.
     */
    public void assembleContentIntent() {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setPackage(Env.getContext().getApplicationInfo().packageName);
        putIntentSendParam(i);
        // setup the intent
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int requestCode = notificationRandom.nextInt(RANDOM_MAX) + 999900;

        PendingIntent pi = PendingIntent.getActivity(Env.getContext(), requestCode, i, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pi);

    }

    /**
     * 小图标 statusBar and LargeIcon on the left of notify
     */
    public void assembleSmallAndLargeIcon() {
        // When no provider is registered, the builder gets no icons.
        IMessageNotificationDataProvider msgNotifyDataProvider = MessageNotificationManager.getInstance()
                .getMessageNotificationDataProvider();
        if (msgNotifyDataProvider != null) {
            msgNotifyDataProvider.assembleSmallAndLargeIcon(mBuilder);
        }
    }

    public void assembleTickerAndContent() {
        // put in the status bar
        mBuilder.setTicker("message");
        mBuilder.setContentText("message");
        mBuilder.setContentTitle("message");
    }

    public void doNotification() {
        // The id is computed outside the try, so an exception from generateNotifyId is not caught
        // here.
        int id = this.generateNotifyId();

        try {
            Notification notification = mBuilder.build();
            IMessageNotificationDataProvider msgNotifyDataProvider = MessageNotificationManager.getInstance()
                .getMessageNotificationDataProvider();
            if (msgNotifyDataProvider != null) {
                // Sound is applied to the built Notification object, not to the builder, so it
                // must come after build().
                msgNotifyDataProvider.assembleSound(notification);
            }
            // Posting again with an id that is already showing replaces that notification.
            mNotificationManager.notify(id, notification);
        } catch (Exception e) {
            // Any failure while building or posting is logged, and no notification appears.
            MessageLog.e(TAG, e, "msgNotifyError:");
        }
    }



    public abstract void putIntentSendParam(Intent intent);

    public abstract int generateNotifyId();
}
