/*
 * Copies the bitmap and draws a stroke of the given width and colour just inside its edges; a
 * width of zero or less hands back the source bitmap unchanged.
 */
package app.image.effects.border;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import base.framework.bitmap.processor.BitmapProcessor;

/**
 * Draws a border of the given width (px) and colour along the bitmap's edges.
 */
public class ImageBorderProcessor implements BitmapProcessor {
    private final float borderWidth;
    private final int borderColor;

    public ImageBorderProcessor(float borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    public String getId() {
        // Differs for each width and colour pair; for example, a width of 4 with opaque black
        // gives "B4.0$C-16777216".
        return "B" + borderWidth + "$C" + borderColor;
    }

    @Override
    public Bitmap process(String source, BitmapPool bitmapPool, Bitmap sourceBitmap) {
        if (borderWidth <= 0) {
            return sourceBitmap;
        }
        // Takes a fresh bitmap of the source's size from the pool, so the source itself is never
        // drawn on.
        Bitmap target = bitmapPool.getBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        // Insets the rectangle by half the stroke so the whole stroke stays inside the bitmap: a
        // width of 4 on 100x80 draws from (2,2) to (98,78) and covers pixels 0 to 4 on each edge.
        float half = borderWidth / 2;
        canvas.drawRect(half, half, target.getWidth() - half, target.getHeight() - half, paint);
        return target;
    }
}
