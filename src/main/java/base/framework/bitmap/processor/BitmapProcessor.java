package base.framework.bitmap.processor;

import android.graphics.Bitmap;

/**
 * Turns a loaded bitmap into the one shown (rounded corners, borders...). The id tells processors
 * that draw differently apart.
 */
public interface BitmapProcessor {

    String getId();

    Bitmap process(String source, BitmapPool bitmapPool, Bitmap sourceBitmap);

    /** Hands out bitmaps for a processor to draw into. */
    interface BitmapPool {
        Bitmap getBitmap(int width, int height, Bitmap.Config config);
    }
}
