/*
 * Scales a bitmap to exactly the target width and height when either side is larger, recycling the
 * input; smaller or null bitmaps return unchanged.
 */
package com.alibaba.global.message.kit.utils;

import android.graphics.Bitmap;

public class BitmapUtils {
    public static Bitmap createScaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {

        if (bitmap != null && (bitmap.getWidth() > targetWidth || bitmap.getHeight() > targetHeight)) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            bitmap.recycle();
            bitmap = scaled;
        }
        return bitmap;
    }
}
