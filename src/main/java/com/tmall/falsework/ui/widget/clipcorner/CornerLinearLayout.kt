/*
 * A LinearLayout whose children are drawn with rounded corners by ClipCornerHelper, which is set
 * up from the layout attributes at construction.
 */
package com.tmall.falsework.ui.widget.clipcorner

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout

class CornerLinearLayout : LinearLayout {
    private val clipHelper: ClipCornerHelper = ClipCornerHelper()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        clipHelper.init(this, context, attrs)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // With outline clipping the view clips its own drawing, so the layer and the corner
        // erasing are skipped.
        if (clipHelper.isClipToOutline) {
            super.dispatchDraw(canvas)
            return
        }
        clipHelper.beginClipLayer(canvas)
        super.dispatchDraw(canvas)
        clipHelper.drawCorners(this, canvas)
    }
}
