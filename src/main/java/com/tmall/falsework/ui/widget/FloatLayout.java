/*
 * Holds a floating container that the user can drag. Once a move passes the system touch slop, it
 * takes the gesture from its children and moves itself by offsetting its position. On release it
 * snaps to the left or right bound, depending on which half of the screen the finger lifted on,
 * and is pushed back inside the top and bottom bounds. The parent's layout undoes offsets, so
 * onLayout records the first laid-out position and reapplies the last dragged position on later
 * layouts. Integer.MAX_VALUE means a position has not been recorded yet.
 */
package com.tmall.falsework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 支持拖动的悬浮窗
 */
public class FloatLayout extends FrameLayout {

  public int touchSlop;
  public int topBound;
  public int bottomBound;
  public int leftBound;
  public int rightBound;
  public int initialTop = Integer.MAX_VALUE;
  public int initialLeft = Integer.MAX_VALUE;

  //存储上次偏移量
  public int lastTop = Integer.MAX_VALUE;
  public int lastLeft = Integer.MAX_VALUE;

  public int screenWidth;

  public float downX = 0f;
  public float downY = 0f;

  public FloatLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initDimensions(context);
  }

  /**
   * The default bounds span the whole display; screenWidth stays the display width even after
   * setBounds and is used for the half-screen test.
   */
  public final void initDimensions(Context context) {
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    screenWidth = displayMetrics.widthPixels;
    leftBound = 0;
    rightBound = screenWidth;
    topBound = 0;
    bottomBound = displayMetrics.heightPixels;
  }

  /**
   * The parameter order is left, right, top, bottom.
   */
  public void setBounds(int left, int right, int top, int bottom) {
    leftBound = left;
    rightBound = right;
    topBound = top;
    bottomBound = bottom;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // ACTION_DOWN is seen here before any child gets it, so downX and downY are set even when
        // a child consumes the touch.
        downX = ev.getX();
        downY = ev.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        if (Math.abs(downX - ev.getX()) >= touchSlop
            || Math.abs(downY - ev.getY()) >= touchSlop) {
          return true;
        }
        break;
    }
    return false;
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    //记录自身初始位置
    if (initialTop != Integer.MAX_VALUE) {
      //后续重新布局 offset自身
      if (lastTop != Integer.MAX_VALUE) {
        // The offset is measured from the first recorded top, so each re-layout restores the
        // dragged position.
        this.offsetTopAndBottom(lastTop - initialTop);
      }
      if (lastLeft != Integer.MAX_VALUE) {
        this.offsetLeftAndRight(lastLeft - initialLeft);
      }
    } else {
      initialTop = this.getTop();
      initialLeft = this.getLeft();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_MOVE:
        // getX is relative to this view, which has already moved with earlier offsets, so this
        // difference is the finger's movement since the last offset.
        int distanceX = (int) (event.getX() - downX);
        int distanceY = (int) (event.getY() - downY);
        this.offsetLeftAndRight(distanceX);
        this.offsetTopAndBottom(distanceY);
        lastTop = this.getTop();
        lastLeft = this.getLeft();
        break;
      case MotionEvent.ACTION_UP:
        int x = (int) event.getRawX();
        // Example: with a 1080px screen, lifting at raw x 700 (over 540) aligns the right edge
        // with rightBound and stores lastLeft as rightBound minus the width.
        if (x > screenWidth / 2) {
          this.offsetLeftAndRight(rightBound - this.getRight());
          this.invalidate();
          lastLeft = rightBound - this.getWidth();
        } else {
          this.offsetLeftAndRight(leftBound - this.getLeft());
          this.invalidate();
          lastLeft = leftBound;
        }

        lastTop = this.getTop();
        if (this.getTop() < topBound) {
          this.offsetTopAndBottom(topBound - lastTop);
          lastTop = topBound;
        }

        // This check runs after the top check, so a view taller than the bounds ends up aligned to
        // bottomBound.
        if (this.getBottom() > bottomBound) {
          this.offsetTopAndBottom(bottomBound - this.getBottom());
          lastTop = bottomBound - this.getHeight();
        }
        break;
    }
    return true;
  }
}
