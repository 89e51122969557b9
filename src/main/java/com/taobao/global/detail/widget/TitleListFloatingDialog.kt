/*
 * Puts a RecyclerView list into a TitleFloatingDialog: subclasses create the adapter of type T and
 * receive data of type D through setData. The static show helper shows the dialog under one tag,
 * then passes it the data. The list is built only when the dialog is created, inside a FrameLayout
 * that applies the top offset.
 */
package com.taobao.global.detail.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.helper.FragmentHelper
import com.taobao.tmoversea.android.R

abstract class TitleListFloatingDialog <D,T: RecyclerView.Adapter<*>>:TitleFloatingDialog() {
    /**
     * Assigned only in inflateContentView, so reading it before the dialog is created throws.
     */
    private lateinit var recyclerView:RecyclerView
    /**
     * createAdapter runs during construction, before a subclass's own property initializers, so it
     * must not depend on them.
     */
    var adapter:T = createAdapter()

    abstract fun createAdapter():T

    override fun inflateContentView(): View {
        recyclerView = LayoutInflater.from(context)
                .inflate(R.layout.detail_title_popup_recyclerview, null, false)as RecyclerView
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        // The offset is a margin in pixels and defaults to 0.
        params.topMargin = recyclerTopOffset()
        // The FrameLayout holds the list with its top margin, and it is this wrapper that goes
        // into the dialog.
        val container = FrameLayout(recyclerView.context)
        container.addView(recyclerView, params)
        recyclerView.adapter  = adapter
        return container
    }

    open fun recyclerTopOffset() = 0

    abstract fun setData(data:D?)
    companion object{
        const val TAG = "TitleListFloatingDialog"

        // Shows the dialog only when both a fragment manager and data are given
        @JvmStatic
        fun <D,T:RecyclerView.Adapter<*>> show(activity: FragmentActivity, fragmentManager: FragmentManager?, data:D?, dialogFragment:TitleListFloatingDialog<D,T>):TitleListFloatingDialog<D,T>?{
            // The fragment manager is only checked for null; the dialog is shown through
            // FragmentHelper using the activity.
            fragmentManager?:return  null
            data?:return  null
            FragmentHelper.showFragment(activity,dialogFragment, TAG)
            // The adapter has existed since construction, so setData has it to work with even if
            // the view is not built yet.
            dialogFragment.setData(data)
            return dialogFragment
        }
    }
}
