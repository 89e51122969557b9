/*
 * Replacement span that draws its text on a rounded rectangle filled with a horizontal gradient.
 * getSize sets the paint's text size, measures the text and stores the width in textWidth, which
 * draw then reads. Drawing is therefore correct only after getSize has run for the same text. The
 * text itself is drawn in solidColor.
 */
package app.widget.span;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

public class RoundedGradientSpan extends ReplacementSpan {
    public int textWidth;
    public int paddingStart = 0;
    public int paddingEnd = 0;
    public int startColor;
    public int endColor;
    public int textSize;
    public int solidColor;
    public int cornerRadius;

    public RoundedGradientSpan(int startColor, int endColor, int textSize, int solidColor, int cornerRadius, int paddingStart, int paddingEnd) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.textSize = textSize;
        this.solidColor = solidColor;
        this.cornerRadius = cornerRadius;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float topEdge = (float) top;
        // The gradient runs from x to x+textWidth, and CLAMP holds the end colours beyond that
        // range.
        LinearGradient linearGradient = new LinearGradient(x, topEdge, x + ((float) this.textWidth), topEdge, this.startColor, this.endColor, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(x, topEdge, x + ((float) this.textWidth), (float) bottom);
        canvas.drawRoundRect(rectF, (float) this.cornerRadius, (float) this.cornerRadius, paint);
        // The shader is removed so the text is painted in flat solidColor rather than in the
        // gradient.
        paint.setShader((Shader) null);
        paint.setColor(this.solidColor);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Baseline that centers the text vertically inside the rounded background
        canvas.drawText(charSequence, start, end, ((float) (this.cornerRadius / 2)) + x, rectF.centerY() + ((float) ((fontMetricsInt.bottom - fontMetricsInt.top) / 2)) - ((float) fontMetricsInt.bottom), paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        paint.setTextSize((float) this.textSize);
        // For text measured at 60 px with cornerRadius 8, textWidth is 68, which leaves 4 px on
        // each side of text drawn from x+4; the returned size adds both paddings to this.
        this.textWidth = ((int) paint.measureText(charSequence, start, end)) + this.cornerRadius;
        return this.textWidth + this.paddingStart + this.paddingEnd;
    }
}
