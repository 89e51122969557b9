/*
 * ViewPager that ignores all touch input unless dragEnabled is set, so swiping is off by default
 * and pages change only through code.
 */
package com.taobao.android.searchbaseframe.business.srp.viewpager.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SearchViewPager extends ViewPager {


    public boolean dragEnabled = false;

    public SearchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!dragEnabled) {
            // Not intercepting lets child views keep receiving touches.
            return false;
        }

        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!dragEnabled) {
            // Leaving the event unconsumed passes it back up to the parent views.
            return false;
        }

        return super.onTouchEvent(e);
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }
}
