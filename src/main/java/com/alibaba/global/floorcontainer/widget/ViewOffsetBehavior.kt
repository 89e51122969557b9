/*
 * Shifts a CoordinatorLayout child by a top and left offset on top of its normal layout, through a
 * ViewOffsetHelper created on the first onLayoutChild. Offsets set before that helper exists are
 * kept as pending and applied after the next layout; registered listeners hear of each change the
 * helper reports.
 */
package com.alibaba.global.floorcontainer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import g.c.h.d.adapter.ViewOffsetHelper

open class ViewOffsetBehavior<V : View> : CoordinatorLayout.Behavior<V> {
    private var offsetHelper: ViewOffsetHelper? = null

    /**
     * [offsetHelper]未创建时[setTopOffset]暂存的偏移量
     */
    private var pendingTopOffset: Int = 0

    /**
     * [offsetHelper]未创建时[setLeftOffset]暂存的偏移量
     */
    private var pendingLeftOffset: Int = 0

    /**
     * Listeners are called in the order added; one added twice is called twice.
     */
    private val offsetListeners = ArrayList<OnOffsetChangedListener>()

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun addOnOffsetChangedListener(listener: OnOffsetChangedListener): Boolean {
        return offsetListeners.add(listener)
    }

    fun getTopOffset(): Int {
        // Reads 0 until the first layout has created the helper, even while an offset is still
        // pending.
        return offsetHelper?.getVerticalOffset() ?: 0
    }

    fun getLeftOffset(): Int {
        return offsetHelper?.getHorizontalOffset() ?: 0
    }

    open fun layoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int) {
        parent.onLayoutChild(child, layoutDirection)
    }

    fun notifyOffsetChanged() {
        // Both offsets are read once and the same pair is passed to every listener.
        if (!offsetListeners.isNullOrEmpty()) {
            val topOffset = getTopOffset()
            val leftOffset = getLeftOffset()
            offsetListeners.forEach {
                it.onOffsetChanged(topOffset, leftOffset)
            }
        }
    }

    fun removeOnOffsetChangedListener(listener: OnOffsetChangedListener): Boolean {
        return offsetListeners.remove(listener)
    }

    fun setLeftOffset(offset: Int): Boolean {
        val changed: Boolean
        if (offsetHelper != null) {
            changed = offsetHelper?.setHorizontalOffset(offset)?.apply {
                if (this) {
                    notifyOffsetChanged()
                }
            } ?: false
        } else {
            pendingLeftOffset = offset
            changed = false
        }
        return changed
    }

    fun setTopOffset(offset: Int): Boolean {
        val changed: Boolean
        if (offsetHelper != null) {
            // Listeners run only when the helper reports a change; before the first layout the
            // value is stored and false returned, so NestedBehavior's scroll code treats it as not
            // moved.
            changed = offsetHelper?.setVerticalOffset(offset)?.apply {
                if (this) {
                    notifyOffsetChanged()
                }
            } ?: false
        } else {
            pendingTopOffset = offset
            changed = false
        }
        return changed
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: V,
        layoutDirection: Int
    ): Boolean {
        layoutChild(parent, child, layoutDirection)
        if (offsetHelper == null) {
            offsetHelper = ViewOffsetHelper(child)
        }
        offsetHelper?.let {
            // captureLayout runs after layoutChild, then pending offsets are applied; a pending 0
            // is skipped like no value, and applying pending values notifies no listener.
            it.captureLayout()
            val topOffset = pendingTopOffset
            if (topOffset != 0) {
                it.setVerticalOffset(topOffset)
                pendingTopOffset = 0
            }
            val leftOffset = pendingLeftOffset
            if (leftOffset != 0) {
                it.setHorizontalOffset(leftOffset)
                pendingLeftOffset = 0
            }
        }
        // Returning true tells CoordinatorLayout this behavior has laid out the child.
        return true
    }

    interface OnOffsetChangedListener {
        fun onOffsetChanged(topOffset: Int, leftOffset: Int)
    }

}
