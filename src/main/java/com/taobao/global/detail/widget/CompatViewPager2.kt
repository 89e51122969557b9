package com.taobao.global.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import app.log.Logger
import kotlin.math.abs

/**
 * Container that keeps horizontal drags for its children and hands vertical drags to the parent.
 */
internal class CompatViewPager2(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var lastX = -1
    private var lastY = -1
    private var touchSlop = -1

    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            // Each gesture starts by blocking parent interception, so this view sees the moves and
            // can decide the direction.
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var intercept = false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
            }
            MotionEvent.ACTION_MOVE -> {
                val x = ev.x.toInt()
                val y = ev.y.toInt()
                Logger.debug("PDP", "CompatViewPage2", "ACTION_MOVE x =$x,y=$y,ev=${ev.actionMasked}")

                // Uses the deltas from the DOWN point. A mostly vertical move past touch slop
                // lets the parent intercept again and takes the gesture from the children. Any
                // other move keeps the parent out.
                if (abs(x - lastX) < abs(y - lastY)) {
                    //纵向移动超过阈值时交给父容器处理
                    if (abs(y - lastY) > touchSlop) {
                        parent.requestDisallowInterceptTouchEvent(false)
                        intercept = true
                    }
                } else {
                    //获取事件
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_UP -> {
            }
        }
        Logger.debug("PDP", "CompatViewPage2", "lastx =$lastX,lastY=$lastY,ev=${ev.actionMasked},intercept=$intercept")
        // Updated only on DOWN, so every MOVE is measured against the DOWN point.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            lastX = ev.x.toInt()
            lastY = ev.y.toInt()
        }
        return intercept
    }

    /**
     * Consumes every touch that reaches this view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = true
}
