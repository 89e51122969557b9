/*
 * Dims the whole view with translucent black and cuts a fully transparent oval out of it where
 * setOval says. Each frame redraws the dimming into an offscreen bitmap, recreated only when the
 * view size changes, because the CLEAR transfer mode erases pixels of that bitmap instead of the
 * view's canvas.
 */
package com.cyrarex.feimagesearch.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HoleView extends View{
    private Paint holePaint = new Paint();
    private RectF holeRect = new RectF();

    /**
     * Larger rect of {@link #holeRect}
     */
    RectF inflatedHoleRect = new RectF();
    Bitmap maskBitmap;
    Canvas maskCanvas;

    public HoleView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        holePaint.setColor(Color.WHITE);
        holePaint.setAntiAlias(true);
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        if (maskBitmap == null || maskBitmap.getHeight() != h || maskBitmap.getWidth() != w) {
            maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            maskCanvas = new Canvas(maskBitmap);
        }

        // The bitmap is reused, so it is wiped first; otherwise the previous frame's hole would
        // stay dimmed over.
        maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        maskCanvas.drawColor(Color.argb(0x99, 0, 0, 0));
        // Clear the oval area to punch a transparent hole into the mask
        maskCanvas.drawOval(holeRect, holePaint);

        //Finally draw the bitmap over the canvas
        canvas.drawBitmap(maskBitmap, 0, 0, null);
    }

    /**
     * Keeps the caller's RectF itself, so later edits to it move the hole on the next draw; no
     * redraw is requested here.
     */
    public void setOval(RectF holeRect) {
        this.holeRect = holeRect;
        inflatedHoleRect.set(holeRect);
        inflatedHoleRect.inset(-3000, -3000);
    }
}
