/*
 * Lets an optional provider set icons on the notification builder before it is built, and sound on
 * the notification after it is built.
 */
package com.alibaba.global.message.ui.notification;

import android.app.Notification;

import androidx.core.app.NotificationCompat;
public interface IMessageNotificationDataProvider {
    void assembleSmallAndLargeIcon(NotificationCompat.Builder notificationBuilder);

    void assembleSound(Notification notification);

}
