/*
 * Draws the span's image centred on the line's text rather than on its baseline.
 */
package app.detail.span

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

/**
 * 用于修神图文混排布局错位问题（icon比文字大时没有居中显示）
 */
class VerticalCenterImageSpan(context: Context, bitmap: Bitmap, verticalAlignment: Int) : ImageSpan(context, bitmap, verticalAlignment) {

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val b = drawable
        canvas.save()
        val transY: Float
        val fm = paint.fontMetricsInt
        // Midpoint of ascent and descent minus half the image height, using integer division:
        // baseline 100, ascent -30, descent 10 gives 90; image bottom 40 gives 70, spanning 70 to
        // 110.
        transY = ((y + fm.descent + y + fm.ascent) / 2 - b.bounds.bottom / 2).toFloat()
        canvas.translate(x, transY)
        b.draw(canvas)
        canvas.restore()
    }

}
