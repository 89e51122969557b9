/*
 * Links the NestedBehavior children of a CoordinatorLayout into one vertical scrolling column.
 * Each child depends on the nearest preceding NestedBehavior sibling and takes that view's bottom
 * as its top offset, so moving the first such child's offset moves the whole chain. When a child
 * is itself the scroll target, onNestedPreScroll and onNestedScroll spend its distance on moving
 * the chain, limited by how far children reach past the padded area. Any rest goes to the adjacent
 * child through that child's ScrollHelper, which feeds its own leftover back into onNestedScroll.
 */
package com.alibaba.global.floorcontainer.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild2
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AppLogger
import app.databinding.DebugConfig
import app.common.floor.core.adapter.getBehavior

open class NestedBehavior : ViewOffsetBehavior<View> {

    /**
     * Created on the first onLayoutChild for the view this behavior is attached to; until then no
     * neighbour can hand scroll distance to this view.
     */
    private var scrollHelper: ScrollHelper? = null

    constructor()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * 该回调实际上除了给要打开滑动功能外没有其他意义，改回调位于[onNestedPreScroll]之前
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Only a pure vertical axis passes; a value holding both horizontal and vertical fails the
        // equality and the scroll is refused.
        val result = if (axes == ViewCompat.SCROLL_AXIS_VERTICAL) {
            /* 只有[child]本身为直接目标View时才处理纵向滑动 */
            child == directTargetChild
        } else {
            false
        }

        if (DebugConfig.isEnabled()) {
            val message = "${child.tag}: onStartNestedScroll, result: $result, " +
                    "directTargetChild: ${directTargetChild.tag}, target: ${target.tag}, type: $type"
            if (result) {
                AppLogger.info("NestedBehavior", message)
            } else {
                AppLogger.verbose("NestedBehavior", message)
            }
        }
        return result
    }


    /**
     * 该回调位于[onNestedPreScroll]之后
     */
    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        type: Int
    ) {
        if (DebugConfig.isEnabled()) {
            AppLogger.info("NestedBehavior", "${child.tag}: onStopNestedScroll, target: ${target.tag}, type: $type")
        }
    }

    /**
     * 获取[layout]中第一个Behavior为[NestedBehavior]的子View的[NestedBehavior]
     *
     * 不存在时返回空
     */
    private fun getNextBehavior(layout: CoordinatorLayout): NestedBehavior? {
        // Passing null makes indexOfChild return -1, so with direction 1 the search starts at
        // index 0 and yields the first NestedBehavior child, whose offset moves the chain.
        return findDirectionalChild(null, layout, 1)?.getBehavior() as? NestedBehavior
    }

    /**
     *
     * 获取[layout]中所有子View可以滑动的最大高度
     */
    private fun getMaxBottomDelta(layout: CoordinatorLayout, target: View): Int {
        // Starting at 0 keeps the result from going negative: if every child already ends inside
        // the padded area, downward chain movement is clamped to nothing.
        var delta = 0
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            if (child.visibility == View.GONE) {
                continue
            }
            val cb = child.getBehavior() as? NestedBehavior ?: continue
            delta = maxOf(cb.computeBottomDelta(layout, child, target), delta)
        }
        return delta
    }

    /**
     * 计算[child]底部（含外边距）超出[parent]底部内边距区域的距离
     */
    open fun computeBottomDelta(
        parent: CoordinatorLayout,
        child: View,
        target: View
    ): Int {
        // Positive when the child plus its bottom margin reaches below the padded bottom edge;
        // e.g. bottom 1100, bottomMargin 20, parent height 1000, paddingBottom 40 gives 1120 - 960
        // = 160.
        return child.bottom + (child.layoutParams as CoordinatorLayout.LayoutParams).bottomMargin - (parent.height - parent.paddingBottom)
    }

    /**
     * 获取[layout]中所有子View可以滑动的最小高度
     */
    private fun getMinTopDelta(layout: CoordinatorLayout, target: View): Int {
        // Starting at 0 keeps the result from going positive, so upward chain movement stops once
        // no child starts above the padded top.
        var delta = 0
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            if (child.visibility == View.GONE) {
                continue
            }
            val cb = child.getBehavior() as? NestedBehavior ?: continue
            delta = minOf(cb.computeTopDelta(layout, child, target), delta)
        }
        return delta
    }

    /**
     * 计算[child]顶部（含外边距）相对[parent]顶部内边距区域的距离
     */
    open fun computeTopDelta(
        parent: CoordinatorLayout,
        child: View,
        target: View
    ): Int {
        // Negative when the child minus its top margin starts above the padded top; e.g. top -200,
        // topMargin 10, paddingTop 30 gives -240.
        return child.top - (child.layoutParams as CoordinatorLayout.LayoutParams).topMargin - parent.paddingTop
    }

    private fun findDirectionalBehavior(view: View, layout: CoordinatorLayout, direction: Int): NestedBehavior? {
        return findDirectionalChild(view, layout, direction)?.getBehavior() as? NestedBehavior
    }

    /**
     * 查找[view]在指定方向[direction]上最近的、Behavior为[NestedBehavior]的子View
     * * 1，向后查找
     * * -1，向前查找
     */
    fun findDirectionalChild(view: View?, parent: CoordinatorLayout, direction: Int): View? {
        // 找到view的下一个NestedBehavior
        val childCount = parent.childCount
        val lastIndex = childCount - 1
        // A view not in parent gives index -1, so direction 1 then starts at index 0 while
        // direction -1 returns null at once.
        var currentIndex = parent.indexOfChild(view) + direction
        if (currentIndex < 0 || currentIndex > lastIndex) {
            return null
        }
        // end is one step past the last index in that direction, so the loop checks every
        // remaining child and returns the first whose layout params hold a NestedBehavior.
        val end = if (direction > 0) lastIndex + 1 else -1
        val step = if (direction > 0) 1 else -1

        while (currentIndex != end) {
            val child = parent.getChildAt(currentIndex)
            if (child != null) {
                if ((child.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior is NestedBehavior) {
                    return child
                }
            }
            currentIndex += step
        }
        return null
    }

    /**
     * 停止[RecyclerView]的滑动以及[NestedScrollingChild2]的非触摸嵌套滑动
     */
    private fun View.stopTargetScroll() {
        // Stops a running RecyclerView scroll and any non-touch nested scroll the view started, so
        // leftover momentum stops feeding the chain.
        if (this is RecyclerView) {
            this.stopScroll()
        }
        if (this is NestedScrollingChild2) {
            this.stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
        }
    }

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        // Each child depends only on its nearest preceding NestedBehavior sibling, which makes
        // CoordinatorLayout handle the children in chain order.
        return findDirectionalChild(child, parent, -1) == dependency
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        return if (dependency.getBehavior() is NestedBehavior) {
            // The dependency's bottom becomes this child's top offset, keeping it attached below
            // the one before it whenever that one moves.
            setTopOffset(dependency.bottom)
        } else {
            false
        }
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: View,
        ev: MotionEvent
    ): Boolean {
        // Every touch down stops scrolling in all children so a new gesture starts from rest;
        // returning false leaves the event with the children.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            for (i in 0 until parent.childCount) {
                parent.getChildAt(i).stopTargetScroll()
            }
        }
        return false
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: View,
        layoutDirection: Int
    ): Boolean {
        val result = super.onLayoutChild(parent, child, layoutDirection)
        if (scrollHelper == null) {
            scrollHelper = ScrollHelper(child)
        }
        // After every layout the offset is re-derived from each dependency, so the child is again
        // placed at its predecessor's current bottom.
        val dependencies = parent.getDependencies(child)
        dependencies.forEach {
            onDependentViewChanged(parent, child, it)
        }
        return result
    }

    /**
     * [child]自身滑动前，先把其超出[coordinatorLayout]内边距区域的部分用于移动第一个[NestedBehavior]
     */
    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // Only acts when the behavior's own view is scrolling, spending its overflow past the
        // padded area first: paddingTop 0, child.top -50, dy -30 gives max(-30, -50) = -30; height
        // 1000, paddingBottom 0, child.bottom 1040, dy 100 gives min(100, 40) = 40.
        if (child == target && dy != 0) {
            val paddingTop = coordinatorLayout.paddingTop
            val paddingBottom = coordinatorLayout.height - coordinatorLayout.paddingBottom
            var delta = 0
            if (dy < 0) {
                if (child.top < paddingTop) {
                    delta = maxOf(dy, child.top - paddingTop)
                }
            } else if (child.bottom > paddingBottom) {
                delta = minOf(dy, child.bottom - paddingBottom)
            }
            if (delta != 0) {
                val nb = getNextBehavior(coordinatorLayout)
                // Subtracting delta moves the chain opposite to dy; consumed is reported only if
                // the offset really changed, otherwise the child keeps the full dy.
                if (nb != null && nb.setTopOffset(nb.getTopOffset() - delta)) {
                    consumed[1] = delta
                }
            }
        }

        if (DebugConfig.isEnabled()) {
            "${child.tag}: onNestedPreScroll, target: ${target.tag}, dy: $dy, consumed: ${consumed[1]}".run {
                when (type) {
                    ViewCompat.TYPE_NON_TOUCH -> {
                        AppLogger.debug("NestedBehavior", this)
                    }
                    else -> {
                        AppLogger.verbose("NestedBehavior", this)
                    }
                }
            }
        }
    }

    /**
     * [child]自身未消费的滑动距离，先用于移动第一个[NestedBehavior]，剩余的交给相邻的[NestedBehavior]所在的View继续滑动
     *
     * [coordinatorLayout]为此执行节点
     *
     * [child]为此执行节点上的[NestedBehavior]所在的View
     *
     */
    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        if (DebugConfig.isEnabled()) {
            "${child.tag}: onNestedScroll, target: ${target.tag}, dyConsumed: $dyConsumed, dyUnconsumed: $dyUnconsumed".run {
                when (type) {
                    ViewCompat.TYPE_NON_TOUCH -> {
                        AppLogger.debug("NestedBehavior", this)
                    }
                    else -> {
                        AppLogger.verbose("NestedBehavior", this)
                    }
                }
            }
        }
        if (child == target && dyUnconsumed != 0) {
            var dyRemain = dyUnconsumed
            // The chain moves at most until the farthest-out child meets the padded edge:
            // dyUnconsumed -100 with a minimum top delta of -30 gives dy -30, leaving dyRemain -70
            // if the offset changes.
            val dy = if (dyUnconsumed < 0) {
                // 限制[top]的最小值
                maxOf(dyUnconsumed, getMinTopDelta(coordinatorLayout, child))
            } else {
                // 限制[bottom]的最大值，避免移动越界
                minOf(dyUnconsumed, getMaxBottomDelta(coordinatorLayout, child))
            }
            if (dy != 0) {
                // 移动范围内
                val nb = getNextBehavior(coordinatorLayout)
                // dyRemain shrinks only when the offset really changed, so a chain that cannot
                // move passes the full amount on.
                if (nb != null && nb.setTopOffset(nb.getTopOffset() - dy)) {
                    dyRemain -= dy
                }
            }
            if (dyRemain != 0) {
                // 判断为哪个方向的Behavior
                val nb = findDirectionalBehavior(child, coordinatorLayout, if (dyRemain < 0) -1 else 1)
                nb?.scrollHelper?.scrollAndDispatch(coordinatorLayout, target, dxUnconsumed, dyRemain)
                    ?: child.stopTargetScroll()
            }
            if (DebugConfig.isEnabled()) {
                "${child.tag}: onNestedScroll, top: ${coordinatorLayout.paddingTop}, child.top: ${child.top}, dy: $dy, dyRemain: $dyRemain".run {
                    when (type) {
                        ViewCompat.TYPE_NON_TOUCH -> {
                            AppLogger.debug("NestedBehavior", this)
                        }
                        else -> {
                            AppLogger.verbose("NestedBehavior", this)
                        }
                    }
                }
            }
        }
    }

    override fun onNestedScrollAccepted(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ) {
        if (DebugConfig.isEnabled()) {
            AppLogger.info("NestedBehavior", "${child.tag}: onNestedScrollAccepted, target: ${target.tag}, type: $type")
        }
    }

    /**
     * 驱动[view]滑动，并记录其实际滑动的偏移量
     */
    private inner class ScrollHelper(private val view: View) {
        /**
         * 每次滑动的x偏移量
         */
        private var lastDx: Int = 0
        /**
         * 每次滑动的y偏移量
         */
        private var lastDy: Int = 0

        /**
         * Registers itself on the RecyclerView the first time it is read, which happens in reset()
         * before the first scrollBy, so that scroll is already observed.
         */
        private val rvOnScrollListener by lazy {
            RvOnScrollListener().apply {
                (this@ScrollHelper.view as RecyclerView).addOnScrollListener(this)
            }
        }
        private val scrollChangedListener by lazy {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ScrollChangedListener().apply {
                    this@ScrollHelper.view.setOnScrollChangeListener(this)
                }
            } else {
                null
            }
        }

        /**
         * 当[view]为[RecyclerView]的时候，使用[RecyclerView.OnScrollListener]进行事件监听，
         *
         * 否则使用[View.OnScrollChangeListener]
         *
         */
        fun scrollAndDispatch(
            coordinatorLayout: CoordinatorLayout,
            target: View,
            dxUnconsumed: Int,
            dyRemain: Int
        ) {
            // [NestedScrollingChild]滑动
            if (view is RecyclerView) {
                // Clearing lastDx and lastDy first means a scrollBy that moves nothing leaves them
                // at 0 and the whole amount counts as unconsumed.
                rvOnScrollListener.reset()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                scrollChangedListener?.reset()
            } else {
                // 低于M时无法监听滑动偏移，不处理
                return
            }

            // Both listeners are called back during scrollBy, so lastDx and lastDy hold the
            // distance actually moved when the next check runs.
            view.scrollBy(dxUnconsumed, dyRemain)

            // 根据滑动距离进行事件包装
            if (dxUnconsumed != lastDx || dyRemain != lastDy) {
                // The part the view did not take goes back into this helper's behavior with the
                // view as child and target, so it can move the chain or pass further: dyRemain 100
                // with 60 scrolled gives dyConsumed 60, dyUnconsumed 40.
                this@NestedBehavior.onNestedScroll(
                    coordinatorLayout,
                    view,
                    view,
                    lastDx,
                    lastDy,
                    dxUnconsumed - lastDx,
                    dyRemain - lastDy,
                    ViewCompat.TYPE_TOUCH
                )
            }
        }

        private inner class RvOnScrollListener : RecyclerView.OnScrollListener() {
            fun reset() {
                this@ScrollHelper.lastDx = 0
                this@ScrollHelper.lastDy = 0
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                this@ScrollHelper.lastDx = dx
                this@ScrollHelper.lastDy = dy
            }
        }

        private inner class ScrollChangedListener : View.OnScrollChangeListener {
            fun reset() {
                this@ScrollHelper.lastDx = 0
                this@ScrollHelper.lastDy = 0
            }

            override fun onScrollChange(
                v: View?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // This callback gives positions rather than distances, so the step is the
                // difference of new and old scroll values.
                this@ScrollHelper.lastDx = scrollX - oldScrollX
                this@ScrollHelper.lastDy = scrollY - oldScrollY
            }
        }


    }

}
