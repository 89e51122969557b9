/*
 * Keeps a bottom sheet from being dragged away by forcing it back to expanded whenever a drag
 * starts.
 */
package com.taobao.global.detail.components.dx.popup

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class DragStateCallback(private val behavior: BottomSheetBehavior<*>) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            // Setting expanded on each drag start keeps the sheet from moving toward collapsed or
            // hidden.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
