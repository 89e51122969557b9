package com.taobao.global.detail.widget.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * The pager of ImageGalleryActivity. A pinch on a zoomed page can hand the pager a pointer it no
 * longer tracks; the pager then lets the gesture pass to the page instead of failing.
 */
class ZoomFixViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        }
}
