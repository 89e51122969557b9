package lib.imagesearch.core.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers for the on-device and network recognisers.
 */
public class ImageUtils2 {

    /** The longest side a bitmap sent for recognition may have. */
    public static final int MAX_SIDE = 512;

    /** bitmap scaled so its longest side is at most MAX_SIDE; bitmap itself when it is small. */
    public static Bitmap scale(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int longest = Math.max(w, h);
        if (longest <= MAX_SIDE) {
            return bitmap;
        }
        float factor = MAX_SIDE / (float) longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * factor)), Math.max(1, Math.round(h * factor)), true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap) {
        return scale(bitmap);
    }

    /** bitmap as JPEG bytes. */
    public static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
