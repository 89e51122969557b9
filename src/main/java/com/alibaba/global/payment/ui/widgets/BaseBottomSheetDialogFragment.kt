/*
 * Base class for material bottom sheets that open fully expanded. Each sheet can take an optional
 * set height and a dismiss callback. onCreateDialog adds a show listener that forces the expanded
 * state and keeps the dialog. onStart then sets the sheet height from dialogHeight, sets the peek
 * height once setDialogHeight has been called, and turns off closing on outside touch when fixed.
 * Call setDialogHeight before onStart runs if its values should apply. Dismiss calls are wrapped
 * in runCatching.
 */
package com.alibaba.global.payment.ui.widgets

import android.app.Dialog
import android.content.DialogInterface
import android.content.DialogInterface.OnDismissListener
import android.content.DialogInterface.OnShowListener
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.taobao.tmoversea.android.R

/**
 * @Description: 底部半屏弹窗
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private var bottomSheetDialog: Dialog? = null
    private var dialogFixed = false
    private var dialogOnDismissListener: OnDismissListener? = null
    /**
     * Until setDialogHeight is called, the sheet wraps its content and the behavior keeps its own
     * peek height.
     */
    private var dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT
    /**
     * For example, setDialogHeight(1200, true) gives a sheet 1200 pixels tall with a peek height
     * of 1200 that ignores outside touches.
     */
    open fun setDialogHeight(height: Int, fixed: Boolean = false) {
        this.dialogHeight = height
        this.dialogFixed = fixed
        this.wrapContent = false
    }
    internal var wrapContent = true

    object ExpandOnShowListener :
        OnShowListener {
        override fun onShow(di: DialogInterface?) {
            // The cast and the !! expect the dialog to be a BottomSheetDialog whose layout
            // contains design_bottom_sheet, as the one made by super.onCreateDialog is.
            BottomSheetBehavior.from<View>((di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)!!)
                .setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }


    override fun dismiss() {
        runCatching { super.dismissAllowingStateLoss() }
    }

    override fun dismissAllowingStateLoss() {
        runCatching { super.dismissAllowingStateLoss() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Clear the background of the sheet's container
        (view?.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(ExpandOnShowListener)
        bottomSheetDialog= dialog 
        return dialog
    }

    override fun onStart() {
        super.onStart()

        // This stays null until onCreateDialog has run, and then the block is skipped.
        bottomSheetDialog?. let { dialog ->
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
            bottomSheet.layoutParams.height = dialogHeight
            val behavior = BottomSheetBehavior.from(bottomSheet)
            if (!wrapContent) behavior.peekHeight = dialogHeight
            view?.requestLayout()
            if (dialogFixed) {
                dialog.setCanceledOnTouchOutside(false)
            }
            // This replaces the dialog's dismiss listener. The fragment's own onDismiss is called
            // first, so DialogFragment's handling still runs, and then the listener from
            // setOnDismissListener is called.
            dialog.setOnDismissListener { dialogInterface ->
                onDismiss(dialogInterface)
                dialogOnDismissListener?.onDismiss(dialogInterface)
            }
        }
    }

    /**
     * The field is read when the dismiss happens, so it can be set before or after the dialog is
     * shown.
     */
    fun setOnDismissListener(onDismissListener: OnDismissListener) {
        this.dialogOnDismissListener = onDismissListener
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
