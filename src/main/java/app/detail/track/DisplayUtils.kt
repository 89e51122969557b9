/*
 * Converts dp and sp values to pixels using a stored DisplayMetrics. setDisplayMetrics must be
 * called before either conversion, or the lateinit access throws.
 */
package app.detail.track

import android.util.DisplayMetrics
import android.util.TypedValue

object DisplayUtils {
    private lateinit var displayMetrics: DisplayMetrics

    @JvmStatic
    fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)
    }

    fun setDisplayMetrics(dm: DisplayMetrics) {
        displayMetrics = dm
    }

    @JvmStatic
    fun spToPx(sp: Float) : Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics)
    }
}
