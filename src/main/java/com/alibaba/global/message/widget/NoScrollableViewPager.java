/*
 * ViewPager whose swiping can be switched off with setNoScroll.
 */
package com.alibaba.global.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollableViewPager extends ViewPager {

    /**
     * When true, both touch overrides return false: the pager neither intercepts nor consumes
     * touches, so the events stay with its children or pass upward. Page changes made in code are
     * not blocked.
     */
    public boolean mNoScroll;

    public NoScrollableViewPager(Context context) {
        super(context);
    }

    public NoScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.mNoScroll = noScroll;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mNoScroll) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mNoScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
