package com.cyrarex.feimagesearch.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The code scan tab's mask: the screen dimmed around a clear square where the code goes, with a
 * white frame round the square. Without a square it draws nothing.
 */
public class ScanCodeMaskView extends View {
    private final Paint dim = new Paint();
    private final Paint frame = new Paint();
    private Rect maskRect;

    public ScanCodeMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dim.setColor(Color.argb(0x99, 0, 0, 0));
        frame.setColor(Color.WHITE);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Shows the mask round rect (in this view's pixels). */
    public void setMaskRect(Rect rect) {
        maskRect = rect == null ? null : new Rect(rect);
        invalidate();
    }

    /** Takes the mask away. */
    public void clear() {
        maskRect = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (maskRect == null) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, maskRect.top, dim);
        canvas.drawRect(0, maskRect.bottom, w, h, dim);
        canvas.drawRect(0, maskRect.top, maskRect.left, maskRect.bottom, dim);
        canvas.drawRect(maskRect.right, maskRect.top, w, maskRect.bottom, dim);
        canvas.drawRect(maskRect, frame);
    }
}
