/*
 * Shows a push notification that carries a banner image. doNotification does not post at once; it
 * loads the message's imageUrl through the image loader, scales the bitmap and posts it in
 * big-picture style. Content assembly has already set a big-text style, which is what gets posted
 * if the load fails, returns no drawable, reports an intermediate result, or throws while
 * starting. If an intermediate result arrives before the final one, the text version is posted
 * first. The picture version then replaces it, because both use the same notify id.
 */
package com.alibaba.global.message.ui.notification.notify;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;

import com.alibaba.global.message.kit.utils.BitmapUtils;
import com.alibaba.global.message.kit.utils.DeviceUtils;
import com.alibaba.global.message.ripple.push.AccsMessage;
import com.alibaba.global.message.ui.notification.PushClickDelegateNotification;
import com.taobao.message.kit.util.MessageLog;

import androidx.core.app.NotificationCompat;
import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.image.loader.event.ErrorEvent;
import app.image.loader.event.ImageResult;
public class BannerImageMessageNotification extends PushClickDelegateNotification {

    public BannerImageMessageNotification(AccsMessage aMessage, NotificationManager aNotificationManager, String identifier) {
        super(aMessage, aNotificationManager, identifier);
    }

    /**
     * Swaps the big-text style for big-picture, with the expanded title and summary repeating the
     * message title and content. It posts through the base doNotification, because this class's
     * own override would start another download.
     */
    private void bannerImageNotify(Bitmap bitmap) {
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(message.title);
        bigPictureStyle.setSummaryText(message.content);
        bigPictureStyle.bigPicture(bitmap);
        notificationRandom.nextInt();
        // Styles are applied only on API 16 and above, the same check used in
        // assembleTickerAndContent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mBuilder.setStyle(bigPictureStyle);
        }
        super.doNotification();
    }

    /**
     * Posts whatever the builder holds at this point: the big-text style and no picture.
     */
    private void downgradeNotify() {
        super.doNotification();
    }

    private void downloadBannerImage() {
        try {
            String url = message.imageUrl;
            final ImageRequest imageRequest = ImageLoader.instance().load(url);
            imageRequest.setSuccessListener(new app.image.loader.event.ImageCallback<ImageResult>() {
                @Override
                public boolean onHappen(ImageResult event) {
                    BitmapDrawable drawable = event.getDrawable();
                    // Only a final, non-null drawable is used; anything else falls back to the
                    // text-only notification.
                    if (drawable != null && !event.isIntermediate()) {
                        Bitmap bitmap = drawable.getBitmap();
                        bitmap = scaleBitmap(bitmap);
                        bannerImageNotify(bitmap);
                        // Once the scaled bitmap is in the notification, the event's reference to
                        // the drawable is cleared.
                        event.setDrawable(null);
                    } else {
                        downgradeNotify();
                    }
                    return false;
                }
            });
            imageRequest.setFailListener(new app.image.loader.event.ImageCallback<ErrorEvent>() {
                @Override
                public boolean onHappen(ErrorEvent event) {
                    downgradeNotify();
                    return false;
                }
            });
            imageRequest.fetch();
        } catch (Exception e) {
            downgradeNotify();
            e.printStackTrace();
        }
    }

    private Bitmap scaleBitmap(Bitmap bitmap) {
        try {
            //截取屏幕宽度
            int imageWidth = DeviceUtils.getScreenWidth();
            // Integer division sets a 3:1 box: a 1080-pixel screen gives 1080 by 360, and a
            // 1000-pixel screen gives 1000 by 333.
            int imageHeight = imageWidth / 3;    //按 3:1 截取
            Bitmap scaledBitmap = BitmapUtils.createScaleBitmap(bitmap, imageWidth, imageHeight);
            Log.d(TAG, "byteCount: " + scaledBitmap.getByteCount());
            return scaledBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * Big-text style lets long content expand. It is also the style left in place when the image
     * cannot be shown.
     */
    public void assembleTickerAndContent() {
        super.assembleTickerAndContent();
        //非大图样式 API 16
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(message.content);
            mBuilder.setStyle(bigTextStyle);
        }
    }

    @Override
    public void doNotification() {
        try {
            downloadBannerImage();
        } catch (Throwable t) {
            MessageLog.w("PushClickDelegateNotification", Log.getStackTraceString(t));
        }
    }
}
