/*
 * Draws a navigation icon as stroked lines inside its bounds, picking one of three fixed shapes
 * from progress. Each setter stores its value and calls invalidateSelf so the host redraws. draw
 * reads only the line paint, progress and the bounds. The intrinsic size is 24dp square, so a
 * toolbar can size it without explicit bounds.
 */
package com.tmall.falsework.ui.widget.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The toolbar's navigation icon: three bars (burger), a back arrow or a cross. Progress runs from
 * 0 (burger) through 1 (arrow) to 2 (cross); the transform type names the pair it moves between.
 */
public class DrawerArrowDrawable extends Drawable {

    public enum TransformType {
        BURGER_ARROW, BURGER_X, ARROW_X
    }

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public TransformType transformType = TransformType.BURGER_ARROW;
    public float progress;
    public float dotRadius;
    public final int size;

    public DrawerArrowDrawable(Context context) {
        // At density 3.0 this gives 72px. The stroke width set below is 2dp, which is 6px at that
        // density.
        size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setDotColor(int color) {
        dotPaint.setColor(color);
        invalidateSelf();
    }

    public void setDotRadius(float radius) {
        dotRadius = radius;
        invalidateSelf();
    }

    public void setTransformType(TransformType transformType) {
        this.transformType = transformType;
        invalidateSelf();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Lines are inset 20% on each side, and the bars sit at a quarter, half and three quarters
        // of the height. For bounds 0..100 both ways, x runs from 20 to 80 and the bars are at y
        // 25, 50 and 75.
        float l = b.left + b.width() * 0.2f, r = b.right - b.width() * 0.2f;
        float t = b.top + b.height() * 0.25f, m = b.exactCenterY(), bt = b.bottom - b.height() * 0.25f;
        // Progress is not interpolated. Below 0.5 it draws the burger, below 1.5 the arrow, and
        // anything else, including values above 2, the cross.
        if (progress < 0.5f) {
            canvas.drawLine(l, t, r, t, paint);
            canvas.drawLine(l, m, r, m, paint);
            canvas.drawLine(l, bt, r, bt, paint);
        } else if (progress < 1.5f) {
            // The arrow is the middle bar plus two strokes from its left end up and down to the
            // horizontal center, so it points left.
            canvas.drawLine(l, m, r, m, paint);
            canvas.drawLine(l, m, b.exactCenterX(), t, paint);
            canvas.drawLine(l, m, b.exactCenterX(), bt, paint);
        } else {
            // The cross joins opposite corners of the inset box.
            canvas.drawLine(l, t, r, bt, paint);
            canvas.drawLine(l, bt, r, t, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    /**
     * Alpha and the color filter act on the paint that draw strokes with.
     */
    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
