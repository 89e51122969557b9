package app.detail.track

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

/**
 * Bitmap helpers of the product page: scaling an icon to a given size and rounding the corners of
 * a tag image.
 */
object BitmapUtils2 {

    /** A copy of the bitmap scaled to width x height; sizes of 0 or less give the bitmap as it is. */
    @JvmStatic
    fun resize(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        if (width <= 0 || height <= 0 || (bitmap.width == width && bitmap.height == height)) {
            return bitmap
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /** A copy with corners of the given radius in pixels; null for an empty bitmap. */
    @JvmStatic
    fun roundBitmap(bitmap: Bitmap, radius: Int): Bitmap? {
        if (bitmap.width <= 0 || bitmap.height <= 0) {
            return null
        }
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        Canvas(output).drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        return output
    }

    /** A copy scaled to the given height in pixels, keeping the aspect ratio. */
    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, height: Int): Bitmap {
        if (height <= 0 || bitmap.height <= 0) {
            return bitmap
        }
        val width = (bitmap.width.toLong() * height / bitmap.height).toInt().coerceAtLeast(1)
        return resize(bitmap, width, height)
    }
}
