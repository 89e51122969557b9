/*
 * Wraps a drawable and overlays a badge when the count is positive: mode 0 draws a small dot, mode
 * 1 draws a larger circle holding the count, shown as "99+" above 99. Badge positions are offsets
 * from the center of the bounds, x to the right and y upward. The two paints are built on first
 * use, so color and text size are read only then. Size, padding, opacity, alpha, bounds, state and
 * filters are passed to the wrapped drawable; setTint and the one-argument setColorFilter skip a
 * null one.
 */
package ui.widget.menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;
public class NotificationBadgeDrawable extends Drawable {

    public Paint backgroundPaint;

    public Paint textPaint;

    public Drawable drawable;

    public int count = 0;

    /**
     * 0 draws a dot, 1 draws the number; any other value draws no badge.
     */
    public int mode = 0;

    /**
     * ARGB value with full alpha.
     */
    public int backgroundColor = 0xfff57224;

    public int textColor = Color.WHITE;

    public int dotRadius = 6;

    /**
     * Dot center distance from the bounds center, dotOffsetX to the right and dotOffsetY upward.
     */
    public int dotOffsetX = 24;

    public int dotOffsetY = 36;

    public int countRadius = 21;

    public int countOffsetX = 21;

    public int countOffsetY = 27;

    public int textSize = 24;

    public int textBaseline = 0;

    public NotificationBadgeDrawable(Drawable drawable) {
        if (null != drawable) {
            // wrap allows tinting through DrawableCompat, and mutate gives this copy its own state
            // so tints and filters do not reach other users of the same resource.
            this.drawable = DrawableCompat.wrap(drawable).mutate();
        } else {
            this.drawable = null;
        }
    }

    public final Paint getBackgroundPaint() {
        // Built once, so backgroundColor is read only on the first badge draw.
        if (backgroundPaint == null) {
            backgroundPaint = new Paint();
            backgroundPaint.setColor(backgroundColor);
            backgroundPaint.setAntiAlias(true);
        }
        return backgroundPaint;
    }

    public final Paint getTextPaint() {
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setColor(textColor);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(textSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Offset from the baseline to the glyphs' vertical middle; e.g. top -22 and bottom 6
            // give -8, and drawing at y + 8 centers the text on y.
            textBaseline = (int) ((fontMetrics.top + fontMetrics.bottom) / 2);
        }
        return textPaint;
    }

    public void setTint(int tint) {
        if (null != drawable) {
            DrawableCompat.setTint(drawable, tint);
            // Requests a redraw so the new tint shows.
            invalidateSelf();
        }
    }

    /**
     * Takes effect only if called before the background paint is first built.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);

        if (count > 0 && mode == 0) {
            final Rect bounds = getBounds();
            // Example: bounds 0,0 to 96,96 have center 48,48, so the default dot sits at 72,12
            // with radius 6.
            int x = bounds.centerX() + dotOffsetX;
            int y = bounds.centerY() - dotOffsetY;
            canvas.save();
            canvas.drawCircle(x, y, dotRadius, getBackgroundPaint());
            canvas.restore();
        } else if (count > 0 && mode == 1) {
            final Rect bounds = getBounds();
            // Example: with the same 96 by 96 bounds the count circle centers at 69,21 with radius
            // 21.
            int x = bounds.centerX() + countOffsetX;
            int y = bounds.centerY() - countOffsetY;
            canvas.save();
            canvas.drawCircle(x, y, countRadius, getBackgroundPaint());
            // Creating the text paint computes textBaseline, so it must happen before it is read.
            Paint paint = getTextPaint();
            canvas.drawText(count > 99 ? "99+" : String.valueOf(count), x, y - textBaseline, paint);
            canvas.restore();
        }
    }

    public void setDotOffset(int x, int y) {
        dotOffsetX = x;
        dotOffsetY = y;
    }

    public void setCountOffset(int x, int y) {
        countOffsetX = x;
        countOffsetY = y;
    }

    public void setDotRadius(int dotRadius) {
        this.dotRadius = dotRadius;
    }

    public void setCountRadius(int countRadius) {
        this.countRadius = countRadius;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * A count of zero or less hides the badge in either mode; nothing is invalidated here, so the
     * change shows on the next draw.
     */
    public void setCount(int count, int mode) {
        this.count = count;
        this.mode = mode;
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (null != drawable) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
        drawable.setBounds(bounds);
    }

    @Override
    public void setChangingConfigurations(int configs) {
        super.setChangingConfigurations(configs);
        drawable.setChangingConfigurations(configs);
    }

    @Override
    public void setColorFilter(int color, PorterDuff.Mode mode) {
        super.setColorFilter(color, mode);
        drawable.setColorFilter(color, mode);
    }

    @Override
    public boolean setState(int[] stateSet) {
        // Wrapped state is updated first; the return value reflects only this drawable's own state
        // change.
        drawable.setState(stateSet);
        return super.setState(stateSet);
    }

    @Override
    public boolean getPadding(Rect padding) {
        return drawable.getPadding(padding);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Both drawables keep equal bounds so badge offsets are measured from the wrapped image's
        // center.
        super.setBounds(left, top, right, bottom);
        drawable.setBounds(left, top, right, bottom);
    }
}
