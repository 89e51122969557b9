/*
 * Wraps another drawable and, when the count is positive, draws that number centered over it,
 * showing "99+" above 99. Size, padding, opacity, alpha, bounds, state and color filters are
 * passed to the wrapped drawable so the badge can stand in for it. The text paint is built on the
 * first draw that shows a number, and the color and size are read only then.
 */
package ui.widget.menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CountBadgeDrawable extends Drawable {

    public Paint paint;

    public Drawable drawable;

    public int count;

    /**
     * Read only when the paint is first built, so changes after the first badge draw have no
     * effect.
     */
    public int textSize = 24;

    public int textColor = Color.WHITE;

    /**
     * Offset from the text baseline to the vertical middle of the glyphs, taken from font metrics;
     * top is negative and bottom positive, e.g. top -22 and bottom 6 give -8.
     */
    public int textBaseline = 0;

    public CountBadgeDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public void draw(Canvas canvas) {
        // The wrapped drawable is drawn first so the number lies on top of it.
        drawable.draw(canvas);

        if (count > 0) {
            if (paint == null) {
                paint = new Paint();
                paint.setColor(textColor);
                paint.setAntiAlias(true);
                paint.setTextSize(textSize);
                paint.setTextAlign(Paint.Align.CENTER);
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                textBaseline = (int) ((fontMetrics.top + fontMetrics.bottom) / 2);
            }

            final Rect bounds = getBounds();
            int x = bounds.centerX();
            int y = bounds.centerY();

            // Adding the negative offset (y - -8 = y + 8) moves the baseline down so the glyphs
            // are centered on y; count 150 shows "99+", 7 shows "7", and zero or less shows
            // nothing.
            canvas.drawText(count > 99 ? "99+" : String.valueOf(count), x, y - textBaseline, paint);
        }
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
        drawable.setColorFilter(colorFilter);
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
        drawable.setState(stateSet);
        // The return value is the base Drawable's answer for this object, not the wrapped
        // drawable's.
        return super.setState(stateSet);
    }

    @Override
    public boolean getPadding(Rect padding) {
        return drawable.getPadding(padding);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        drawable.setBounds(left, top, right, bottom);
    }
}
