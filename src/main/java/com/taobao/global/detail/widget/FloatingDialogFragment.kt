/*
 * Base for bottom-sheet dialogs whose content is sized to a share of the screen height and opened
 * fully expanded. Subclasses supply heightPercent and the content view; onCreateDialog inflates
 * that view, applies the height params and then expands the sheet.
 */
package com.taobao.global.detail.widget

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.taobao.tmoversea.android.R

abstract class FloatingDialogFragment : BottomSheetDialogFragment() {
    fun calculateDialogHeightParam(): ViewGroup.LayoutParams {
        // Uses the system display metrics for the full screen; e.g. heightPercent 0.6 on a 2000 px
        // screen gives 1200 px, truncated by toInt.
        val height = (Resources.getSystem().displayMetrics.heightPixels * heightPercent).toInt()
        return ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context

        // Without an attached context it falls back to the default dialog, and inflateView is not
        // called.
        return if (context != null) {
            BottomSheetDialog(context, R.style.FloatingDialog).apply {
                setContentView(
                        inflateView(),
                        calculateDialogHeightParam()
                )

                // Runs after setContentView so the sheet view exists to be looked up.
                setDialogExpandState(this)
            }
        } else {
            super.onCreateDialog(savedInstanceState)
        }
    }

    fun setDialogExpandState(dialog: BottomSheetDialog) {
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
        // If the sheet view isn't found, its state stays unchanged.
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    // Percentage of the full screen height this Dialog is going to have
    abstract val heightPercent: Float

    abstract fun inflateView(): View

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
