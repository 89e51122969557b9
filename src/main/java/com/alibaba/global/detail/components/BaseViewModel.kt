/*
 * Base for product-detail floor view models: it gives a fixed floor type and takes the floor name
 * from the initial data's type. It also adds helpers that turn dp into pixels and colour strings
 * into ints.
 */
package com.alibaba.global.detail.components

import app.detail.contract.ComponentData
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import com.alibaba.global.floorcontainer.vm.BaseFloorViewModel

abstract class BaseViewModel<T : ComponentData<*>>(initData: T) : BaseFloorViewModel() {
    open var data: T? = initData

    override val floorType: String
        get() = "pdp"

    // Taken once from the initial data model
    override val floorName: String = initData.type ?: ""

    var floorId = ""

    // Converts a dp value to pixels
    fun Float.asPixels(context: Context): Float {
        val r = context.resources
        // applyDimension multiplies by the screen density, so 8f on a screen with density 2.0
        // gives 16f.
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, this, r.displayMetrics
        )
        return px
    }

    fun String.asColor(): Int? {
        // parseColor throws IllegalArgumentException for an unknown colour name or a malformed hex
        // value such as "#12", and that case returns null instead.
        return try {
            Color.parseColor(this)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
