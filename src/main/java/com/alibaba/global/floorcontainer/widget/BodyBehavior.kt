/*
 * Lays out the main body of a CoordinatorLayout between a header view and a footer view.
 * layoutChild fits the body inside the parent's padding and margins, moves it down by the visible
 * header height, then places it by gravity. The top and bottom deltas from NestedBehavior widen by
 * the header and footer heights when the body is itself the target. The header and footer views
 * and their visibility are set from outside and read at each layout. The body depends on both
 * views, so CoordinatorLayout lays it out after them.
 */
package com.alibaba.global.floorcontainer.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import g.c.h.d.adapter.GravityAdjuster
import app.common.floor.core.adapter.getBehavior
import kotlin.math.min

class BodyBehavior : NestedBehavior {

    private var headerView: View? = null

    private var footerView: View? = null

    /**
     * When false, the parent's top padding is ignored and headerHeight reads 0.
     */
    private var headerVisible = true

    private var footerVisible = true

    /**
     * Scratch rects reused on every layoutChild call to avoid allocating: tempRect holds the
     * available area, tempRect2 the position after gravity.
     */
    val tempRect by lazy { Rect() }

    val tempRect2 by lazy { Rect() }

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun layoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int) {
        val lp = child.layoutParams as CoordinatorLayout.LayoutParams
        // A hidden header drops the top padding and a hidden footer drops the bottom padding, so
        // the body can take that space.
        val rect = tempRect.apply {
            set(
                    parent.paddingLeft + lp.leftMargin,
                    (if (headerVisible) parent.paddingTop else 0) + lp.topMargin,
                    parent.width - parent.paddingRight - lp.rightMargin,
                    parent.height - (if (footerVisible) parent.paddingBottom else 0) - lp.bottomMargin
            )
        }
        val headerHeight = headerHeight
        // With a 120 px header the rect moves down 120 px; its bottom edge moves too, so the
        // available height stays the same.
        if (headerHeight != 0) {
            rect.offset(0, headerHeight)
        }
        val out = tempRect2
        // Places the measured child inside the rect by its gravity, after that gravity passes
        // through GravityAdjuster.adjustGravity; start and end resolve against layoutDirection.
        GravityCompat.apply(
                GravityAdjuster.adjustGravity(lp.gravity),
                child.measuredWidth,
                child.measuredHeight,
                rect,
                out,
                layoutDirection
        )
        child.layout(out.left, out.top, out.right, out.bottom)
    }

    /**
     * footerHeight is 0 when the footer is hidden or unset, so the delta then matches the base
     * class.
     */
    override fun computeBottomDelta(parent: CoordinatorLayout, child: View, target: View) =
            super.computeBottomDelta(parent, child, target) + (if (child === target) footerHeight else 0)

    override fun computeTopDelta(parent: CoordinatorLayout, child: View, target: View) =
            super.computeTopDelta(parent, child, target) + (if (child === target) -headerHeight else 0)

    /**
     * Reads the view's current height on each call, so it is 0 until the footer has been laid out.
     */
    val footerHeight: Int
        get() = if (footerVisible) footerView?.height ?: 0 else 0

    val headerHeight: Int
        get() = if (headerVisible) headerView?.height ?: 0 else 0

    fun setFooterView(footerView: View?) {
        this.footerView = footerView
    }

    fun setHeaderVisible(headerVisible: Boolean) {
        this.headerVisible = headerVisible
    }

    fun setFooterVisible(footerVisible: Boolean) {
        this.footerVisible = footerVisible
    }

    fun setHeaderView(headerView: View?) {
        this.headerView = headerView
    }

    /**
     * Adds the header and footer as dependencies on top of those the base class already declares.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View) =
            dependency === headerView || dependency === footerView || super.layoutDependsOn(parent, child, dependency)

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        val handled = super.onLayoutChild(parent, child, layoutDirection)
        // Adjusts only after super has placed the body and only while the footer is shown.
        if (handled && footerVisible) {
            // The footer candidate comes from findDirectionalChild with direction 1, and it must
            // have a behavior of its own.
            val footerView = findDirectionalChild(null, parent, 1)
            if (footerView != null && footerView.getBehavior() != null) {
                (child.layoutParams as CoordinatorLayout.LayoutParams).apply {
                    // Example: parent 1000 tall, no padding or margins, body bottom 700, footer
                    // 100 gives 200 spare; footer top -50 gives deltaToTop 50, so top offset
                    // becomes topOffset + 50.
                    val deltaToBottom = parent.height - parent.paddingBottom - bottomMargin - (child.bottom + footerHeight)
                    if (deltaToBottom > 0) {
                        // How far the footer's top sits above the parent's top content edge.
                        val deltaToTop = parent.paddingTop + topMargin - footerView.top
                        if (deltaToTop > 0) {
                            // The offset grows by the smaller amount, so it never exceeds the
                            // spare space below the body.
                            setTopOffset(getTopOffset() + min(deltaToTop, deltaToBottom))
                        }
                    }
                }
            }
        }
        return handled
    }

}
