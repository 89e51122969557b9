package com.taobao.message.opensdk.util;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the chat (the emoji rain scales its pictures to a fixed size).
 */
public class BitmapUtil {

    /**
     * A copy of the bitmap scaled to the given size; null stays null.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
