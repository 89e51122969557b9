package com.alibaba.global.message.utils;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.taobao.tmoversea.android.R;

/**
 * View helpers of the message notifications.
 */
public class ViewUtils {

    /**
     * Small icon: the white message icon (drawn as a mask by the system); large icon: the app's
     * icon when it can be drawn.
     */
    public static void setNotificationIcon(Notification.Builder builder, Context context) {
        builder.setSmallIcon(R.drawable.ic_message_notification_white);
        try {
            Drawable icon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
            Bitmap bitmap;
            if (icon instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) icon).getBitmap();
            } else {
                int w = Math.max(icon.getIntrinsicWidth(), 1);
                int h = Math.max(icon.getIntrinsicHeight(), 1);
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                icon.setBounds(0, 0, w, h);
                icon.draw(canvas);
            }
            builder.setLargeIcon(bitmap);
        } catch (Exception e) {
            // keep the small icon only
        }
    }
}
