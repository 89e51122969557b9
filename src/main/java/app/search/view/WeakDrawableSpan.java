/*
 * An image span that draws its drawable vertically centered on the text line instead of on the
 * bottom. The drawable is held through a weak reference and fetched again from the span when it
 * has been collected. getSize reports the text's own font metrics, so the image does not change
 * the line height.
 */
package app.search.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class WeakDrawableSpan extends ImageSpan {
    
    /**
     * Weak, so the span does not keep the drawable alive; getCachedDrawable refills it.
     */
    public WeakReference<Drawable> drawableRef;

    public WeakDrawableSpan(Drawable d) {
        super(d, ALIGN_BOTTOM);
    }

    public final Drawable getCachedDrawable() {
        Drawable drawable = null;
        if (drawableRef != null) {
            drawable = drawableRef.get();
        }

        if (drawable == null) {
            // Falls back to the span's own drawable whenever the reference is unset or cleared.
            drawable = getDrawable();
            drawableRef = new WeakReference<Drawable>(drawable);
        }

        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();

        // For example, ascent -20, descent 5, height 15 and baseline y 100 give 100 + (20 + 5 -
        // 15) / 2 - 20 = 85. The image spans 85 to 100 inside the 80 to 105 line.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        // centers the drawable vertically on the text line
        int transY = y + (-fm.ascent + fm.descent - b.getBounds().height()) / 2 + fm.ascent;
        canvas.translate(x, transY);
        b.draw(canvas);
        // restore() undoes the translate, so later spans draw at their own positions.
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        // Copies the paint's metrics unchanged, so the line keeps the text's height whatever the
        // drawable's size.
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;

            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }

        // The width is the bounds' right edge, which equals the drawable width when bounds start
        // at 0.
        return rect.right;
    }
}
