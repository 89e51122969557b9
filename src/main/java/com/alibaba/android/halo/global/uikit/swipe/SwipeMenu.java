/*
 * Horizontal container whose first child is the content and whose remaining children sit to its
 * right as a menu; dragging left scrolls the view by up to menuListWidth to reveal them. onMeasure
 * computes menuListWidth and the height, and onLayout places the children side by side.
 * dispatchTouchEvent decides whether ancestors may intercept, onInterceptTouchEvent feeds the
 * gesture to onTouchEvent, which scrolls with the finger and on release calls openMenu or
 * closeMenu. The animating flag makes onTouchEvent drop input while an animation runs, and the
 * listener hears when one finishes.
 */
package com.alibaba.android.halo.global.uikit.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SwipeMenu extends ViewGroup {
    /**
     * True for the 100 ms of an open or close animation; onTouchEvent consumes and ignores events
     * meanwhile.
     */
    public boolean animating = false;

    /**
     * the swipeMenu open or not
     */
    public boolean menuOpen = false;
    /**
     * record the last touch point.
     */
    public int lastX, lastY;

    /**
     * x of the last down event
     */
    public int downX;

    /**
     * Sum of the measured widths of the visible children after the first, recomputed by each
     * onMeasure; it is the largest scroll X, the fully open position.
     */
    public int menuListWidth;

    /**
     * May be null; it is notified only when an animation ends, not when a drag alone closes the
     * menu.
     */
    public SwipeMenuListener listener;



    public SwipeMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates keep positions comparable across events no matter where this view
        // sits.
        int x = (int)ev.getRawX();
        int y = (int)ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // lastX and lastY are set by onTouchEvent, so these differences run from the last
                // point it handled.
                float diffX = Math.abs(x - lastX);
                float diffY = Math.abs(y - lastY);
                Log.d("SwipeMenu", "diffX: " + diffX + ", diffY:" + diffY);
                // Example: 30 px across and 5 px down is a swipe; 3 px across and 20 px down is a
                // swipe only while the menu is partly open (20/3 is under 10 and scroll X is above
                // 0); 2 px across and 30 px down with scroll X at 0 lets the parent intercept.
                if (diffX > diffY || (diffX != 0 && diffY/diffX < 10 && getScrollX() > 0)
                    || (diffX == 0 && diffY > 2)) {
                    Log.d("SwipeMenu", "this event is considered as a swipe event");
                    // Keeps ancestors such as a scrolling list from taking the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    Log.d("SwipeMenu", "this event is considered as a click event");
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // Up and cancel give the parent back the right to intercept for the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL: {
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
        }
        // This method only sets the parent flag; dispatch then continues as normal.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Animates scroll X from its current value to 0 over 100 ms; menuOpen and the listener change
     * only when the animation ends, so onMenuClosed fires even if the view was already at 0.
     */
    public void closeMenu() {
        animating = true;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(getScrollX(), 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt produces Integer values, so the cast unboxes them.
                int currentValue = (int)animation.getAnimatedValue();
                SwipeMenu.this.scrollTo(currentValue, 0);
            }
        });
        valueAnimator
            .addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    menuOpen = false;
                    if (listener != null) {
                        listener.onMenuClosed();
                    }
                }
            });
        valueAnimator
            .setDuration(100)
            .start();
    }

    /**
     * Mirror of closeMenu, animating to menuListWidth and setting menuOpen only at the end.
     */
    public void openMenu() {
        animating = true;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(getScrollX(), menuListWidth);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int)animation.getAnimatedValue();
                SwipeMenu.this.scrollTo(currentValue, 0);
            }
        });
        valueAnimator
            .addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    menuOpen = true;
                    if (listener != null) {
                        listener.onMenuOpened();
                    }
                }
            });
        valueAnimator
            .setDuration(100)
            .start();
    }


    /**
     * return the menuListWidth
     */
    public int getMenuListWidth() {
        return menuListWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int x = (int)ev.getRawX();

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                downX = x;
                // Down and move go straight to onTouchEvent so the drag tracks the finger even
                // while a child keeps receiving the events.
                onTouchEvent(ev);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                onTouchEvent(ev);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A release within 2 px of the down point is left to the child as a tap; for
                // example, down at 100 and up at 101.
                if (Math.abs(downX - x) <= 2) {
                    Log.d("SwipeMenu", "less than clickSwipeDiff, it's a click event, not a swipe");
                    return false;
                }
                onTouchEvent(ev);
                // A longer release settles the menu through onTouchEvent and takes the event from
                // the child.
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                break;
            }
        }
        // Down, move and cancel are never intercepted; the view still scrolls because of the
        // direct calls above.
        return false;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        // Children start at the top padding edge; bottom padding stays below them.
        int iHeightWithPaddingLayout = getPaddingTop();

        // every child gets the height of the first one
        int top = 0;
        int left = getPaddingLeft();

        int i = 0;
        for (; i < childCount; i++) {
            final View child = getChildAt(i);
            if (i == 0) {
                // The first child's height is taken even when it is GONE, and every visible child
                // is laid out that tall.
                top = child.getMeasuredHeight();
            }
            if (child.getVisibility() != GONE) {
                // Example: content 300 wide and menu children 80 and 100 wide sit at left padding
                // plus 0, 300 and 380, so the menu starts right after the content.
                child.layout(left, iHeightWithPaddingLayout, left + child.getMeasuredWidth(),
                    iHeightWithPaddingLayout + top);
                left += child.getMeasuredWidth();//the current childView add width
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int childCount = getChildCount();

        int widthSizeWithPadding = MeasureSpec.getSize(widthMeasureSpec);

        menuListWidth = 0;
        int cachedHeight = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Each child is measured against this view's own specs.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                if (i == 0) {
                    //first child is the content, the others form the menu list
                    cachedHeight = childHeight;
                } else {
                    // Example: visible menu children 80 and 100 wide give menuListWidth 180.
                    this.menuListWidth += childWidth;
                }
            }
        }
        // Width is the spec size with horizontal padding added on top; height comes from the first
        // child alone, and stays 0 plus padding if that child is GONE.
        setMeasuredDimension(widthSizeWithPadding + getPaddingLeft() + getPaddingRight(), cachedHeight + getPaddingTop() + getPaddingBottom());
    }

    /**
     * Method for handling touch event to choose the suitable behave
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scrolls with the finger on move and, on release, settles open or closed by animation.
        int x = (int)event.getRawX();
        int y = (int)event.getRawY();

        Log.d("SwipeMenu", "onTouchEvent");

        // Events dropped here do not update lastX, so the next move measures from the point before
        // the animation.
        if (animating) {
            return true;
        }
        // handle touch event
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // initialize the last touch point
                downX = x;
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int diffX = x - lastX;

                // A zero difference counts as LEFT.
                SwipeDirection swipeDirection = (x - lastX) > 0 ? SwipeDirection.RIGHT : SwipeDirection.LEFT;
                // An open menu can't be dragged further left and closed content can't be dragged
                // right; these moves skip the lastX update, so the next move measures from the
                // older point.
                if (menuOpen && swipeDirection == SwipeDirection.LEFT) {
                    break;
                }
                if (getScrollX() == 0 && swipeDirection == SwipeDirection.RIGHT) {
                    break;
                }

                // perform scroll to
                int scrollToX = getScrollX() - diffX;

                if (scrollToX < 0) {
                    scrollToX = 0;
                }
                if (scrollToX > menuListWidth) {
                    scrollToX = menuListWidth;
                }
                scrollTo(scrollToX, 0);

                // check menu state
                if (scrollToX <= 0) {
                    // Only a drag back to 0 clears menuOpen; dragging all the way open does not
                    // set it, openMenu does.
                    menuOpen = false;
                }

                // update current touch point
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {

                // Example: scroll 9 of 180 gives 0.05 and settles; 8 gives about 0.044 and leaves
                // the view part open. With no menu children, 0/0f is NaN, the test fails and
                // nothing animates.
                float scrollPercent = Math.abs(getScrollX() / (float)menuListWidth);

                if (scrollPercent >= 0.05f) {
                    // Direction comes from the total move since down: down at 300 and up at 250
                    // opens, any net rightward move closes.
                    if (x - downX > 0) {
                        closeMenu();
                    } else {
                        openMenu();
                    }
                }
                // clear last point
                lastX = x;
                lastY = y;
                break;
            }
            // Other actions, such as a second finger going down, only move the reference point.
            default:
                lastX = x;
                lastY = y;
                break;
        }

        // Always true, so this view claims any gesture that reaches it, including a down that no
        // child handled.
        return true;
    }

    public void setSwipeMenuListener(SwipeMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Only LEFT and RIGHT are assigned in this class.
     */
    public enum SwipeDirection {
        LEFT, RIGHT, UP, DOWN
    }

    /**
     * Called at the end of the open and close animations.
     */
    public interface SwipeMenuListener {
        void onMenuOpened();

        void onMenuClosed();
    }

}
