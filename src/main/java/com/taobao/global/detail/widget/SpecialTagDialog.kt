/*
 * Shows a small confirm/cancel dialog whose title, description and button labels travel in the
 * fragment arguments Bundle, so onCreate reads them back and onCreateView applies them. The nested
 * builder fills that Bundle and holds three listeners. It then creates a new dialog, gives it the
 * listeners and shows it under the tag "base_dialog", after removing any fragment already holding
 * that tag. Each button dismisses first and then calls its listener. The outside close listener
 * runs from onDismiss, and onDetach clears the two click listeners and root.
 */
package com.taobao.global.detail.widget

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.detail.track.DisplayUtil2
import com.taobao.tmoversea.android.R

open class SpecialTagDialog : DialogFragment() {
    /**
     * The builder sets these listeners directly rather than through the arguments, so a dialog
     * recreated from saved state starts with them null.
     */
    var mConfirmClickListener: DialogInterface.OnClickListener? = null
    var mCancelClickListener: DialogInterface.OnCancelListener? = null
    private var mDialogOutCloseListener: DialogInterface.OnDismissListener? = null
    var root: View? = null
    /**
     * They start as empty strings but become null when there are no arguments or no such key;
     * TextUtils.isEmpty treats both cases alike.
     */
    private var mTitle: String? = ""
    private var mDesc: String? = ""
    private var mConfirmTxt: String? = ""
    private var mCancelTxt: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTitle = arguments?.getString("title")
        mDesc = arguments?.getString("desc")
        mConfirmTxt = arguments?.getString("confirm_txt")
        mCancelTxt = arguments?.getString("cancel_txt")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.detail_special_tag_dialog, container, false)
        if (dialog?.window != null) {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Back presses and outside touches no longer close the dialog, so the user closes it only
        // with the buttons, and only with confirm when the cancel text is empty.
        isCancelable = false
        val confirmView = root?.findViewById<TextView>(R.id.btn_confirm)
        val cancelView = root?.findViewById<TextView>(R.id.btn_cancel)
        val tvTitle = root?.findViewById<TextView>(R.id.tv_title)
        val tvDesc = root?.findViewById<TextView>(R.id.tv_desc)

        confirmView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Dismissal happens before the listener runs; the state-loss variant avoids an
                // exception if the host has already saved its state.
                dismissAllowingStateLoss()
                if (mConfirmClickListener != null) {
                    mConfirmClickListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                }
            }

        })

        cancelView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismissAllowingStateLoss()
                if (mCancelClickListener != null) {
                    // The cancel button reports through OnCancelListener.onCancel, not as a
                    // BUTTON_NEGATIVE click.
                    mCancelClickListener?.onCancel(dialog)
                }
            }

        })
        if (TextUtils.isEmpty(mTitle)) {
            tvTitle?.visibility = View.GONE
        } else {
            tvTitle?.visibility = View.VISIBLE
            tvTitle?.text = mTitle
        }
        if (TextUtils.isEmpty(mDesc)) {
            tvDesc?.visibility = View.GONE
        } else {
            tvDesc?.visibility = View.VISIBLE
            tvDesc?.text = mDesc
        }
        // Without a confirm text the button keeps the label it has in the layout.
        if (!TextUtils.isEmpty(mConfirmTxt)) {
            confirmView?.text = mConfirmTxt
        }
        // Without a cancel text the cancel button is hidden
        if (!TextUtils.isEmpty(mCancelTxt)) {
            cancelView?.text = mCancelTxt
        } else {
            cancelView?.visibility = View.GONE
        }
        return root
    }

    override fun onDetach() {
        super.onDetach()
        mConfirmClickListener = null
        mCancelClickListener = null
        root = null
    }

    /**
     * The outside close listener runs on every dismissal, including those from either button,
     * before the superclass handles it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (mDialogOutCloseListener != null) {
            mDialogOutCloseListener?.onDismiss(dialog)
        }
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // The window is set to 262 dp converted to pixels wide, with wrapped height; this runs in
        // onResume, once the dialog's window exists.
        val wl = dialog?.window?.attributes
        if (wl != null && context != null) {
            wl?.width = DisplayUtil2.dpToPx(context!!,262F)
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog?.window!!.attributes = wl
        }
    }

    fun setOutCloseListener(listener: DialogInterface.OnDismissListener?) {
        mDialogOutCloseListener = listener
    }

    /**
     * Texts go into the Bundle and listeners into fields, so nothing takes effect until show
     * builds the dialog.
     */
    class SpecialTagDialogBuilder(fragmentManager: FragmentManager) {
        private val fragmentManager: FragmentManager = fragmentManager
        private val args: Bundle = Bundle()
        private var dismissListener: DialogInterface.OnDismissListener ?= null
        private var cancelListener: DialogInterface.OnCancelListener ?= null
        private var confirmListener: DialogInterface.OnClickListener ?= null

        fun setTitle(txt: String?): SpecialTagDialogBuilder {
            args.putString("title", txt)
            return this
        }

        fun setDesc(txt: String?): SpecialTagDialogBuilder {
            args.putString("desc", txt)
            return this
        }

        fun setConfirmTxt(txt: String?): SpecialTagDialogBuilder {
            args.putString("confirm_txt", txt)
            return this
        }

        fun setCancelTxt(txt: String?): SpecialTagDialogBuilder {
            args.putString("cancel_txt", txt)
            return this
        }

        fun setDismissListener(listener: DialogInterface.OnDismissListener?): SpecialTagDialogBuilder {
            dismissListener = listener
            return this
        }

        fun setCancelListener(listener: DialogInterface.OnCancelListener?): SpecialTagDialogBuilder {
            cancelListener = listener
            return this
        }

        fun setConfirmListener(listener: DialogInterface.OnClickListener?): SpecialTagDialogBuilder {
            confirmListener = listener
            return this
        }


        fun show() : SpecialTagDialog {
            val ft = fragmentManager.beginTransaction()
            // Drop a dialog still registered under the same tag
            val prev = fragmentManager.findFragmentByTag("base_dialog")
            if (prev != null) {
                ft.remove(prev)
            }
            val bd = SpecialTagDialog()
            // The builder's one Bundle object is handed over, so every dialog shown by the same
            // builder shares it.
            bd.arguments = args
            bd.mConfirmClickListener = confirmListener
            bd.mCancelClickListener = cancelListener
            bd.setOutCloseListener(dismissListener)
            // Any exception from showing is swallowed and the instance is still returned, even if
            // it never appeared.
            try {
                if (bd.isAdded) {
                    bd.dismissAllowingStateLoss()
                } else {
                    // show(ft, tag) adds the dialog and commits the transaction, which also
                    // carries the removal of the earlier tagged fragment.
                    bd.show(ft, "base_dialog")
                }
            }catch (e: Exception) {
            }
            return bd
        }

    }
}
