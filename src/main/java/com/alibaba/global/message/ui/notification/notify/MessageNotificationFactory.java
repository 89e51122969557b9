/*
 * Chooses the notification class for a push message and lazily creates one shared
 * NotificationManager. On API 26 and above it also registers the app's notification channel the
 * first time the manager is created.
 */
package com.alibaba.global.message.ui.notification.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.alibaba.global.message.kit.Env;
import com.alibaba.global.message.kit.utils.StringUtils;
import com.alibaba.global.message.ripple.push.AccsMessage;
import com.alibaba.global.message.ui.notification.PushClickDelegateNotification;
import com.taobao.tmoversea.android.R;

/**
 * show 消息类型工厂
 */

public class MessageNotificationFactory {
    /**
     * Cached manager, set once by getNotifyManager and reused by every notification.
     */
    public static NotificationManager mNotifyManager;

    public static IMessageNotification createNotification(AccsMessage accsMessage, final String identifier) {
        // Any non-empty imageUrl selects the banner variant; otherwise the plain variant is used.
        if (StringUtils.isNotEmpty(accsMessage.imageUrl)) {
            return new BannerImageMessageNotification(accsMessage, getNotifyManager(Env.getContext()), identifier);
        }
        return new PushClickDelegateNotification(accsMessage, getNotifyManager(Env.getContext()), identifier);
    }

    /**
     * Synchronized so that concurrent first calls create the manager and the channel only once.
     * Later calls return the cached manager and ignore aContext.
     */
    public synchronized static NotificationManager getNotifyManager(Context aContext) {
        if(mNotifyManager == null) {
            mNotifyManager = (NotificationManager) aContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id is the package name, which matches the id BaseMessageNotification
                // gives its builder, so posted notifications land in this channel.
                NotificationChannel channel = new NotificationChannel(aContext.getPackageName(),
                        aContext.getResources().getString(R.string.message_push_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(aContext.getResources().getString(R.string.message_push_channel_description));
                mNotifyManager.createNotificationChannel(channel);
            }
        }

        return mNotifyManager;
    }
}
