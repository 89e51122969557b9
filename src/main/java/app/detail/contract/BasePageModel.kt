/*
 * Base for detail-page floors that wrap one component's data. The floor type is always "pdp", and
 * the floor name is the data's type, or empty when that type is null.
 */
package app.detail.contract

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import app.common.item.AbstractFloor

abstract class BasePageModel<T : ComponentData<*>>(
    initData: T
) : AbstractFloor() {

    open val data: T? = initData
    var componentKey: String = ""

    override val floorType: String = "pdp"

    override val floorName: String = initData.type ?: ""

    /**
     * Returns null instead of throwing when Color.parseColor rejects the string, so callers can
     * fall back to a default colour.
     */
    fun String.asColor(): Int? {
        return try {
            Color.parseColor(this)
        } catch (ignore: IllegalArgumentException) {
            null
        }
    }

    fun dipToPx(dip: Float, context: Context): Float {
        val metrics = context.resources.displayMetrics
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dip, metrics
        )
    }
}
