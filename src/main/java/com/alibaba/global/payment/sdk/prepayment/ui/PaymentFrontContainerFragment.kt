/*
 * A bottom popup dialog that holds the front page and any sub-pages in its own child fragment
 * manager. The title bar's back button and the hardware back key both pop that stack, and the
 * close button dismisses the dialog. Pages change the title and the back icon through the public
 * methods.
 */
package com.alibaba.global.payment.sdk.prepayment.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.track2.TrackingFacade
import com.alibaba.global.payment.ui.widgets.BaseBottomPopupDialogFragment
import com.taobao.tmoversea.android.R

class PaymentFrontContainerFragment : BaseBottomPopupDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.payment_frag_front_container, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first page is added only on a fresh creation. After a restore, the child manager
        // brings back its own fragments, so adding again would duplicate the page.
        if (savedInstanceState == null) childFragmentManager.beginTransaction().let {
            it.add(
                R.id.dialog_content,
                PaymentFrontPageFragment()
            )
            it.commit()
        }
        requireView().findViewById<ImageView>(R.id.float_actionbar_back)!!.setOnClickListener {
            // With an empty child back stack, this does nothing.
            childFragmentManager.popBackStack()
        }
        requireView().findViewById<ImageView>(R.id.float_actionbar_close)!!.setOnClickListener {
            dismiss()
        }
        runCatching {
            // ADJUST_PAN pans the window over the keyboard instead of resizing it. runCatching
            // swallows any exception from the window or dialog calls.
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            dialog?.setOnKeyListener { dialog, keyCode, event ->
                var consumed = false
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back is consumed only while a sub-page is on the stack. For example, with a
                    // count of 1 the sub-page is popped and true is returned. With a count of 0,
                    // false lets the dialog handle back itself.
                    if (childFragmentManager.backStackEntryCount != 0) {
                        childFragmentManager.popBackStack()
                        consumed = true
                    }
                }
                consumed
            }
        }

        // This fires on every view creation, including a re-creation.
        TrackingFacade.getInstance().trackEvent(
            "PrePayment",
            "ShowPaymentMethodList",
            null
        )
    }

    fun setTitleText(title: String?) {
        // A null title keeps the current text.
        if (title != null) {
            requireView().findViewById<TextView>(R.id.float_actionbar_title)?.let {
                it.text = title
            }
        }
    }

    /**
     * requireView throws if it is called before the view exists or after it is destroyed.
     */
    fun showBackIcon() {
        requireView().findViewById<ImageView>(R.id.float_actionbar_back)?.let {
            it.visibility = View.VISIBLE
        }
    }

    fun hideBackIcon() {
        requireView().findViewById<ImageView>(R.id.float_actionbar_back)?.let {
            it.visibility = View.GONE
        }
    }
}
