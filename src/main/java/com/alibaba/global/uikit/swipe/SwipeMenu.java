/*
 * Swipe-to-reveal row: the first child is the content, and every later child is a menu item laid
 * out to its right, so scrolling left by up to the menu's total width reveals the menu.
 * dispatchTouchEvent decides on each move whether the parent may intercept. onInterceptTouchEvent
 * feeds down and move events to onTouchEvent and claims the gesture on up unless it was a tap.
 * onTouchEvent drags the scroll offset and, on release, animates fully open or closed, sharing the
 * position, width and state fields with both animations.
 */
package com.alibaba.global.uikit.swipe;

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
     * Raw x of the latest down event; release compares against it to choose between open and
     * close, and intercept compares against it to tell a tap from a swipe.
     */
    public int downX;

    /**
     * Raw x and, with lastY below, raw y of the last event onTouchEvent handled; each move
     * measures its step from them.
     */
    public int lastX;

    public int lastY;

    /**
     * Sum of the measured widths of the visible children after the first, recomputed on every
     * measure; it bounds the scroll offset.
     */
    public int menuWidth;

    /**
     * True while an open or close animation runs; onTouchEvent then consumes events without acting
     * on them.
     */
    public boolean animating = false;

    /**
     * Set when the open animation ends, and cleared by the close animation or by dragging back to
     * offset zero.
     */
    public boolean opened = false;

    public OnSwipeMenuListener swipeMenuListener;

    public SwipeMenu(Context context) {
        this(context, null);
    }

    public SwipeMenu(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SwipeMenu(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int cCount = getChildCount();
        int cLeft = 0;
        int cHeight = 0;
        int cWidth = 0;

        cLeft += getPaddingLeft();
        for (int i = 0; i < cCount; i++) {
            View childView = getChildAt(i);
            cWidth = childView.getMeasuredWidth();
            // Every child takes the first child's height, so menu items match the content row.
            if (i == 0) {
                cHeight = childView.getMeasuredHeight();
            }
            if (childView.getVisibility() != GONE) {
                // Children sit side by side from the left padding. Example: content 300 wide and
                // two menu items 80 wide each occupy 0-300, 300-380 and 380-460, shifted by the
                // padding.
                childView.layout(cLeft, getPaddingTop(), cLeft + cWidth, getPaddingTop() + cHeight);
                cLeft += cWidth ;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        int measureWidth = 0;
        int measureHeight = 0;

        int modeWidth = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        menuWidth = 0;
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() != GONE) {
                measureChild(childView, widthMeasureSpec, heightMeasureSpec);
                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();
                // The first child sets the height; every other visible child adds its width to
                // menuWidth instead of to the group's width.
                if (i == 0) {
                    measureHeight += childHeight;
                } else {
                    menuWidth += childWidth;
                }
            }
        }
        // The group takes the full width it was given plus horizontal padding, so the menu lies
        // beyond its right edge until scrolled in.
        measureWidth += sizeWidth;
        measureWidth += getPaddingLeft() + getPaddingRight();
        measureHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = Math.abs(x - lastX);
                float deltaY = Math.abs(y - lastY);
                Log.d("SwipeMenu", "diffX: " + deltaX + ", diffY:" + deltaY);
                // The parent is kept from intercepting in three cases: the move is more horizontal
                // than vertical; the row is already scrolled and the move is less than ten times
                // as vertical as horizontal; or the move barely changes position. Example: dx 5
                // and dy 30 with scrollX 40 gives 30/5 = 6 < 10, so the swipe keeps the gesture.
                if (deltaX > deltaY || (deltaX != 0 && deltaY / deltaX < 10 && getScrollX() > 0) ||
                        (deltaX == 0 && deltaY <= 2)) {
                    Log.d("SwipeMenu", "this event is considered as a swipe event");
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    Log.d("SwipeMenu", "this event is considered as a click event");
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release and cancel always hand interception back to the parent.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                // Down and move events are passed to onTouchEvent directly, so positions are
                // tracked while the children still receive these events.
                onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchEvent(event);
                break;
            case MotionEvent.ACTION_UP:
                // An up within two pixels of the down position is left to the children as a tap;
                // otherwise the release runs the open/close logic and the group takes the event.
                if (Math.abs(downX - x) <= 2) {
                    //this is a click, not a swipe!!
                    Log.d("SwipeMenu", "less than clickSwipeDiff, "
                            + "it's a click event, not a swipe");
                    return false;
                }
                onTouchEvent(event);
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        Log.d("SwipeMenu", "onTouchEvent");
        // Touches during an animation are consumed without updating the tracked positions.
        if (animating) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = Math.abs(x - downX);
                endX = Math.min(endX, menuWidth);
                int offsetX = x - lastX;
                SwipeDirection swipeDirection = null;
                if (x - lastX > 0) {
                    swipeDirection = SwipeDirection.RIGHT;
                } else {
                    swipeDirection = SwipeDirection.LEFT;
                }
                //如果滑到头的时候还是向左/向右滑，直接return true
                if (opened && swipeDirection == SwipeDirection.LEFT) {
                    return true;
                }
                if (getScrollX() == 0 && swipeDirection == SwipeDirection.RIGHT) {
                    return true;
                }
                // Moving the finger right lowers the offset, and the result is clamped to
                // 0..menuWidth. Example: at scrollX 50, a step of 30 to the left gives 80, or
                // menuWidth if that is smaller.
                int scrollX = getScrollX() - offsetX;
                scrollX = scrollX < 0 ? 0 : scrollX;
                scrollX = scrollX > menuWidth ? menuWidth : scrollX;
                //scrollto 和scrollby差别，scrollby之后的调用放，以当前位置为参考offset,是相对位置；
                //而scrollto之后的调用放，以0为参考偏移，是一个绝对位置
                scrollTo(scrollX, 0);
                // Dragging back to zero marks the menu closed; dragging all the way to menuWidth
                // does not set opened.
                if (scrollX <= 0) {
                    opened = false;
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On release the row snaps only if it is scrolled at least 5% of menuWidth: it
                // closes when the finger ended right of where it went down and opens otherwise.
                // Example: with menuWidth 200, the offset must be 10 or more; smaller offsets stay
                // where they are.
                float percent = (float) getScrollX() / menuWidth;
                if (Math.abs(percent) >= 0.05f) {
                    if (x - downX > 0) {
                        //close
                        smoothClose();
                    } else {
                        //open
                        smoothOpen();
                    }
                }
                break;
            default:
                // Other actions, such as pointer changes, only refresh the tracked position.
                lastX = x;
                lastY = y;
                return true;
        }

        lastX = x;
        lastY = y;
        return true;
    }

    public interface OnSwipeMenuListener {
        void onMenuOpened();
        void onMenuClosed();
    }

    public int getMenuListWidth() {
        return menuWidth;
    }

    /**
     * Animates the offset from its current value to 0 over 100 ms; at the end it clears animating
     * and opened and notifies the listener if one is set.
     */
    public void smoothClose() {
        animating = true;
        ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), 0);
        final int duration = 100;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                opened = false;
                if (swipeMenuListener != null) {
                    swipeMenuListener.onMenuClosed();
                }
            }
        });
        animator.setDuration(duration).start();
    }

    public void setSwipeMenuListener(OnSwipeMenuListener listener) {
        swipeMenuListener = listener;
    }

    /**
     * Mirror of smoothClose: it animates to menuWidth, then marks the menu opened before notifying
     * the listener.
     */
    public void smoothOpen() {
        animating = true;
        ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), menuWidth);
        final int duration = 100;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                scrollTo((Integer) valueAnimator.getAnimatedValue(), 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                animating = false;
                opened = true;
                if (swipeMenuListener != null) {
                    swipeMenuListener.onMenuOpened();
                }
            }
        });
        animator.setDuration(duration).start();
    }

    /**
     * Only LEFT and RIGHT are used by the move handling.
     */
    public enum SwipeDirection {
        LEFT, RIGHT, UP, DOWN
    }
}
