package com.taobao.global.detail.components.gallery

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.view.View
import android.view.ViewGroup
import kotlin.jvm.internal.Ref

class GalleryAttachStateListener(val ref: Ref.ObjectRef<SwipeRefreshLayout>) : View.OnAttachStateChangeListener {
    /**
     * Cleared on detach so the next attach searches the hierarchy again.
     */
    override fun onViewDetachedFromWindow(v: View?) {
        ref.element = null
    }

    // Walks up the view hierarchy to find the enclosing SwipeRefreshLayout.
    override fun onViewAttachedToWindow(v: View) {
        var current: View? = v
        // Checks the view itself first, then its parents, stopping at the first match or the root.
        while (ref.element == null && current != null) {
            when (current) {
                is SwipeRefreshLayout -> ref.element = current
                else ->
                    current = current?.parent as? ViewGroup
            }
        }
    }
}
