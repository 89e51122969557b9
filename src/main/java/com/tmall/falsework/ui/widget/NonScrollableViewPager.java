/*
 * Wraps a ViewPager whose swipe paging can be turned off. While scrollable is false, both touch
 * hooks return false without calling the superclass, so the pager neither takes nor handles
 * touches.
 */
package com.tmall.falsework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NonScrollableViewPager extends ViewPager {

  public boolean scrollable = true;

  public NonScrollableViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return scrollable && super.onInterceptTouchEvent(ev);

  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    return scrollable && super.onTouchEvent(ev);
  }

  /**
   * Only the touch hooks read this flag, so page changes made from code still work.
   */
  public void setScrollable(boolean scrollable) {
    this.scrollable = scrollable;
  }

}
