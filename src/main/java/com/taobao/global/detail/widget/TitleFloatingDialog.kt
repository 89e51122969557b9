/*
 * Builds a bottom-sheet dialog with a header holding a title and a close button, and places a
 * subclass's content view in a container below it. onCreateDialog inflates the shared layout and
 * adds the view from inflateContentView with the params from calculateDialogHeightParam. It then
 * wires the header and calls setDialogExpandState. Subclasses supply the content and the title
 * text.
 */
package com.taobao.global.detail.widget

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.taobao.tmoversea.android.R
import com.google.android.material.bottomsheet.BottomSheetDialog

abstract class TitleFloatingDialog : FloatingDialogFragment() {

    var tvTitle:TextView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = context
        if (ctx == null){
            // Without a context the parent's dialog is returned, with no header or content.
            return super.onCreateDialog(savedInstanceState)
        }else{
            val dialog: BottomSheetDialog =
                    BottomSheetDialog(ctx, R.style.FloatingDialog).apply { setContentView(R.layout.detail_title_floating_dialog) }
            val contentContain = dialog.delegate.findViewById<View>(R.id.root) as ViewGroup?
            val customContainer = dialog.delegate.findViewById<View>(R.id.custom_content_container) as ViewGroup?
            val contentView = inflateContentView()
            customContainer?.addView(contentView,calculateDialogHeightParam())
            setupHeaderView(contentContain)
            setDialogExpandState(dialog)
            return dialog
        }
    }

    private fun setupHeaderView(container:ViewGroup?){
        // If the root view is missing, the title and the close button are left unset.
        container?:return
        tvTitle = container.findViewById(R.id.tv_title)
        container.findViewById<View>(R.id.btn_close)!!.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The title is read once, when the dialog is created; tvTitle stays public for later
        // changes.
        tvTitle?.text = getTitleText()
    }

    /**
     * An empty view is returned here; the real content arrives through inflateContentView in
     * onCreateDialog.
     */
    override fun inflateView()=View(context)

    abstract fun inflateContentView(): View

    override val heightPercent = 0.7f

    abstract fun getTitleText(): String?


}
