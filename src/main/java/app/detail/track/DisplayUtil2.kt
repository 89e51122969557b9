/*
 * Converts sizes from dp units and from a 375-wide design into screen pixels, using the display
 * metrics of the given or platform context.
 */
package app.detail.track

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import app.detail.contract.PageLiveModel
import app.platform.PlatformInfo
import kotlin.math.max

object DisplayUtil2 {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        val r: Resources = context.getResources()
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics())
        // toInt truncates, so 2.5dp at density 2.625 gives 6.5625 and returns 6.
        return px.toInt()
    }

    @JvmStatic
    fun screenWidth(context: Context): Int {
        val res = context.resources
        // If the resources or metrics are null, the width is 0, and scaleToDesign then returns 0.
        return res?.displayMetrics?.widthPixels ?: 0
    }

    // scales a size from the 375-wide design to the screen width
    fun scaleToDesign(designPx: Float, context: Context): Float {
        val screenW = screenWidth(context)
        // For example, 19 on a 1080-pixel-wide screen gives 19 * 1080 / 375 = 54.72.
        return designPx * screenW / 375f
    }

    fun contentMarginPx(model: PageLiveModel<*>): Float {
        // at least 9 in the design (375 width)
        var designDp = model.data?.getStyleFloatValue("contentMargin") ?: 0f
        // A null model data or style value counts as 0 and is raised to 9, while a value of 12
        // stays 12.
        designDp = max(designDp, 9f)
        return scaleToDesign(designDp, PlatformInfo.getContext())
    }
}
