/*
 * Base class for dialogs anchored to the bottom of the screen. They take the full screen width and
 * a fixed share of its height over a dimmed backdrop. onCreate sets a frameless style,
 * onActivityCreated sets the window animation and dim, and onResume applies the size and gravity
 * each time the fragment resumes. show, dismiss and dismissAllowingStateLoss swallow any exception
 * through runCatching, and dismiss always goes through the state-loss variant.
 */
package com.alibaba.global.payment.ui.widgets

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.taobao.tmoversea.android.R

abstract class BaseBottomPopupDialogFragment : DialogFragment() {

    override fun dismiss() {
        runCatching { super.dismissAllowingStateLoss() }
    }

    override fun dismissAllowingStateLoss() {
        runCatching { super.dismissAllowingStateLoss() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog!!.window?.apply {
            setWindowAnimations(R.style.Animation_Design_BottomSheetDialog)
            // The 0.55 dim takes effect because FLAG_DIM_BEHIND is set on the next line.
            setDimAmount(0.55f)
            setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        setStyle(STYLE_NO_FRAME, R.style.GlobalPaymentBottomPopupDialog)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        runCatching { super.show(manager, tag) }
    }

    /**
     * This method is not open, so the share stays 0.8. On a screen 2000 pixels tall the window is
     * 1600 pixels high.
     */
    fun getHeightPercentParam(): Float = 0.8F

    override fun onResume() {
        super.onResume()
        dialog!!.window?.apply {
            setLayout(
                resources.displayMetrics.widthPixels,
                (resources.displayMetrics.heightPixels * getHeightPercentParam()).toInt()
            )
        }

        dialog!!.window?.setGravity(Gravity.BOTTOM)
    }
}
