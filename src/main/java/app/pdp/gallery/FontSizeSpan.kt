/*
 * A ReplacementSpan that draws its text range at its own size, measuring and drawing with a scaled
 * copy of the paint and centring the text vertically in the line.
 */
package app.pdp.gallery

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ReplacementSpan

/**
 * 用于配置文字字体大小
 */
class FontSizeSpan(private val textSize: Int) : ReplacementSpan() {
    fun createScaledPaint(paint: Paint): TextPaint {
        val textPaint = TextPaint(paint)
        // A value of -1 keeps the incoming paint's size; any other value is multiplied by density,
        // so 12 at density 3 gives 36px.
        if (textSize != -1) {
            textPaint.textSize = (textPaint.density * (textSize)).toFloat()
        }
        return textPaint
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val textPaint = createScaledPaint(paint)
        return textPaint.measureText(text, start, end).toInt()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val textPaint = createScaledPaint(paint)
        val fmi = textPaint.fontMetricsInt
        //文字高度居中计算
        val center = ((y + fmi.descent + y + fmi.ascent) / 2
                - (top + bottom) / 2) //中间位置减去画布中心位置 得到     然后拿Y坐标减去这个差值
        canvas.drawText(text, start, end, x, (y - center).toFloat(), textPaint)
    }
}
