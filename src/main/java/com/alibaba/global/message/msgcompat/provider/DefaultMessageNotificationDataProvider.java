/*
 * Fills in the icons, sound and vibration flags of message notifications. The small icon is chosen
 * by Android version, and the application's icon becomes the large icon.
 */
package com.alibaba.global.message.msgcompat.provider;

import android.app.Notification;
import android.graphics.Bitmap;
import android.os.Build;

import com.alibaba.global.message.kit.Env;
import com.alibaba.global.message.ui.notification.IMessageNotificationDataProvider;
import com.alibaba.global.message.utils.ImageUtils;
import com.taobao.tmoversea.android.R;

import androidx.core.app.NotificationCompat;

import app.log.Logger;

public class DefaultMessageNotificationDataProvider implements IMessageNotificationDataProvider {

    public static final String TAG = "DefaultMessageNotificationDataProvider";

    @Override
    public void assembleSmallAndLargeIcon(NotificationCompat.Builder builder) {
        try {
            // Lollipop and later draw small notification icons from their alpha channel only, so
            // the white variant is used there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.ic_message_notification);
            } else {
                builder.setSmallIcon(R.drawable.ic_message_notification_white);
            }
            Bitmap bitmap = ImageUtils
                    .drawableToBitmap(ImageUtils.getApplicationIcon(Env.getContext()));
            // If the application icon cannot be turned into a bitmap, the notification simply gets
            // no large icon.
            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
            }
        }catch (Exception e){
            // Any exception is logged and swallowed, so the builder may be left with a small icon
            // but no large one.
            Logger.logError("Message",TAG,e);
        }
    }

    @Override
    public void assembleSound(Notification notification) {
        // The sound and vibrate flags are ORed into the existing defaults, so flags already set,
        // such as lights, are kept.
        int defaults = notification.defaults;
        defaults |= Notification.DEFAULT_SOUND;
        defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults = defaults;
    }
}
