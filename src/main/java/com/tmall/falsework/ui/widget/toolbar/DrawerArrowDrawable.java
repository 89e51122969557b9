package com.tmall.falsework.ui.widget.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.zalnotra.core.view.lazbar.view.DrawerArrowDrawable$TransformType;

/**
 * The toolbar's navigation icon: three strokes that show a burger (progress 0), a back arrow
 * (progress 1) or a close cross (progress 2), moving between them as the progress changes within
 * the transform type, and a notification dot at the top right corner when its radius is set.
 */
public class DrawerArrowDrawable extends Drawable {
    // Stroke ends (x1, y1, x2, y2) of the top, middle and bottom strokes, in a 24-unit box.
    private static final float[][] BURGER = {{3, 6, 21, 6}, {3, 12, 21, 12}, {3, 18, 21, 18}};
    private static final float[][] ARROW = {{4, 12, 11, 5}, {4, 12, 20, 12}, {4, 12, 11, 19}};
    private static final float[][] CROSS = {{5, 5, 19, 19}, {12, 12, 12, 12}, {5, 19, 19, 5}};

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int size;
    public int dotRadius;
    public float progress;
    public DrawerArrowDrawable$TransformType transformType = DrawerArrowDrawable$TransformType.BURGER_ARROW;

    public DrawerArrowDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        size = Math.round(24 * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2 * density);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setDotColor(int color) {
        dotPaint.setColor(color);
        invalidateSelf();
    }

    public void setDotRadius(int radius) {
        dotRadius = radius;
        invalidateSelf();
    }

    public void setTransformType(DrawerArrowDrawable$TransformType type) {
        transformType = type;
        invalidateSelf();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        float[][] from;
        float[][] to;
        float t;
        switch (transformType) {
            case ARROW_X:
                from = ARROW;
                to = CROSS;
                t = progress - 1f;
                break;
            case BURGER_X:
                from = BURGER;
                to = CROSS;
                t = progress / 2f;
                break;
            default:
                from = BURGER;
                to = ARROW;
                t = progress;
                break;
        }
        t = Math.max(0f, Math.min(1f, t));
        Rect bounds = getBounds();
        float scale = Math.min(bounds.width(), bounds.height()) / 24f;
        for (int i = 0; i < 3; i++) {
            float[] p = new float[4];
            for (int k = 0; k < 4; k++) {
                p[k] = (from[i][k] + (to[i][k] - from[i][k]) * t) * scale;
            }
            canvas.drawLine(bounds.left + p[0], bounds.top + p[1], bounds.left + p[2], bounds.top + p[3], paint);
        }
        if (dotRadius > 0) {
            canvas.drawCircle(bounds.right - dotRadius, bounds.top + dotRadius, dotRadius, dotPaint);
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

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        dotPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
