/*
 * A ViewPager whose page swiping can be switched off through dragEnabled.
 */
package com.taobao.android.searchbaseframe.business.recommend.viewpager.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class RcmdViewPager extends ViewPager {

    public boolean dragEnabled = true;

    public RcmdViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the pager neither intercepts touches from its pages nor consumes any
        // itself. Children keep every gesture, and events nobody handles go back up.
        if (!dragEnabled) return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragEnabled) return false;
        return super.onTouchEvent(ev);
    }
}
