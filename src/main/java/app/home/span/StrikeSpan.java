/*
 * A replacement span that draws its text normally and then a horizontal line through the vertical
 * middle of the line box. getSize measures the text and stores its width, which draw later uses as
 * the line length, so getSize must run before draw.
 */
package app.home.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StrikeSpan extends ReplacementSpan {

    public int textWidth;
    public int strokeWidth;

    public StrikeSpan(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        canvas.drawText(text, start, end, x, y, paint);
        // Example: top 10 and bottom 50 give middle (50 - 10) / 2 + 10 = 30.
        int middle = (bottom - top) / 2 + top;
        // This changes the stroke width on the shared paint passed in, and it stays changed after
        // draw returns.
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(x, middle, x + textWidth, middle, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Measures the whole text rather than start to end, so the line matches the span only when
        // the span covers all the text.
        textWidth = (int) paint.measureText(text, 0, text.length());
        if (fm != null) {
            fm.ascent = (int) paint.ascent();
            fm.descent = (int) paint.descent();

            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return textWidth;
    }
}
