/*
 * Lets a row slide sideways to reveal menu views beside its child at index 0. That child is the
 * content and alone sets the measured width. The other children are laid out past its right edge,
 * or left of the left padding when swipeFromStart is false, and are exposed by scrolling this
 * view. dispatchTouchEvent follows the finger with scrollBy, clamped to the menu width, and on
 * release either flings or settles by distance, animating open or closed. Static state is shared
 * by all instances: viewCache holds the view last opened, and touchInProgress lets only one
 * instance track a gesture at a time.
 */
package com.taobao.global.shop.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import app.detail.resources.attrs.AppBarStyleables;

public class SwipeMenuLayout extends ViewGroup {
    /**
     * Set by openMenu as soon as opening starts; any instance's closeMenu clears it, as do
     * resetIfOpen and detaching the stored view.
     */
    public static SwipeMenuLayout viewCache;
    /**
     * Set on ACTION_DOWN and cleared on UP or CANCEL. A DOWN that arrives on any instance while it
     * is set is refused.
     */
    public static boolean touchInProgress = false;

    /**
     * Raw screen position of the previous event, the base for each move delta; downPoint keeps the
     * gesture's start.
     */
    public PointF lastPoint;

    /**
     * Changes only when an open or close animation ends, so it lags the scroll during animation.
     */
    public boolean expanded;
    public boolean swipeEnabled;
    public boolean swipeFromStart;
    public boolean startMenuEnabled;
    /**
     * Set when a gesture began while another instance was open and start menus are enabled. A
     * locked gesture neither scrolls nor settles, and it is intercepted from children.
     */
    public boolean isLocked;
    /**
     * Set on release when the finger ended more than touchSlop from its horizontal down position;
     * this makes the UP intercepted.
     */
    public boolean hasMoved;
    /**
     * Cleared once a single move step exceeds touchSlop, so a tap on open content closes the menu
     * only if the finger stayed nearly still.
     */
    public boolean canClose;

    /**
     * Scroll distance beyond which a slow release opens the menu: 40% of menuWidth.
     */
    public int autoCloseThreshold;
    /**
     * Sum of the menu children's measured widths, the farthest the content can scroll.
     */
    public int menuWidth;
    public int contentHeight;
    /**
     * Pointer whose velocity is read on release.
     */
    public int pointerId;

    public View contentView;
    public VelocityTracker velocityTracker;
    public PointF downPoint;

    public int touchSlop;
    public int maxFlingVelocity;

    /**
     * Both animators are kept so a new open or close can cancel one still running.
     */
    public ValueAnimator openAnimator;
    public ValueAnimator closeAnimator;

    public boolean getIsExpand() {
        return expanded;
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lastPoint = new PointF();
        canClose = true;
        downPoint = new PointF();
        initAttributes(context, attrs, defStyleAttr);
    }

    public void setSwipeEnable(boolean enable) {
        swipeEnabled = enable;
    }

    /**
     * All three flags default to true before the styled attributes are read, so a missing
     * attribute leaves its flag enabled. Styleable indexes 2, 0 and 1 each set one flag, and the
     * array is recycled after reading.
     */
    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        swipeEnabled = true;
        startMenuEnabled = true;
        swipeFromStart = true;

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, AppBarStyleables.SwipeMenuLayout, defStyleAttr, 0);
        int count = array.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = array.getIndex(i);
            if (attr == 2) {
                swipeEnabled = array.getBoolean(attr, true);
            } else if (attr == 0) {
                startMenuEnabled = array.getBoolean(attr, true);
            } else if (attr == 1) {
                swipeFromStart = array.getBoolean(attr, true);
            }
        }
        array.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setClickable(true);
        menuWidth = 0;
        contentHeight = 0;
        boolean matchChildHeight = false;
        int maxWidth = 0;
        int childCount = getChildCount();
        // Despite its name, this holds the height mode, not a size.
        int measuredHeight = MeasureSpec.getMode(heightMeasureSpec);
        // Only a height that is not EXACTLY can leave match_parent children needing a second pass
        // at the final height.
        boolean isVerticalFit = measuredHeight != MeasureSpec.EXACTLY;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            childView.setClickable(true);
            if (childView.getVisibility() == View.GONE) {
                continue;
            }
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams params = (MarginLayoutParams) childView.getLayoutParams();
            // The height is the tallest non-GONE child, menu children included.
            contentHeight = Math.max(contentHeight, childView.getMeasuredHeight());
            if (isVerticalFit && params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                matchChildHeight = true;
            }

            // Example: content 360 px, menus 80 and 100 px. The measured width is 360 plus padding
            // and menuWidth is 180, so menus lie outside the view's bounds until scrolled.
            if (i > 0) {
                menuWidth = menuWidth + childView.getMeasuredWidth();
            } else {
                contentView = childView;
                maxWidth = childView.getMeasuredWidth();
            }
        }
        setMeasuredDimension(getPaddingLeft() + getPaddingRight() + maxWidth, contentHeight + getPaddingTop() + getPaddingBottom());
        // Integer math: 180 * 4 / 10 = 72.
        autoCloseThreshold = menuWidth * 4 / 10;
        if (matchChildHeight) {
            remeasureMatchParentChildren(childCount, widthMeasureSpec);
        }
    }

    /**
     * Remeasures each non-GONE match_parent child at an exact height equal to this view's measured
     * height. Its layout width is pinned to its current measured width for the call and then
     * restored, so only the height changes; the second parameter is the parent's width spec.
     */
    public final void remeasureMatchParentChildren(int childCount, int currentMeasuredWidth) {
        int childMeasure = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < childCount; ++i) {
            View childView = getChildAt(i);
            if (childView.getVisibility() != GONE) {
                MarginLayoutParams layoutParams = (MarginLayoutParams) childView.getLayoutParams();
                if (layoutParams.height == LayoutParams.MATCH_PARENT) {
                    int childWidth = layoutParams.width;
                    layoutParams.width = childView.getMeasuredWidth();
                    measureChildWithMargins(childView, currentMeasuredWidth, 0, childMeasure, 0);
                    layoutParams.width = childWidth;
                }
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        // leftTemp moves right from the left padding and rightTemp moves left from it. When
        // swipeFromStart is false, menus stack left of the padding and appear only at negative
        // scroll.
        int leftTemp = getPaddingLeft();
        int rightTemp = getPaddingLeft();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            if (v.getVisibility() != View.GONE) {
                if (i == 0) {
                    v.layout(leftTemp, getPaddingTop(), leftTemp + v.getMeasuredWidth(), getPaddingTop() + v.getMeasuredHeight());
                    leftTemp += v.getMeasuredWidth();
                } else {
                    if (swipeFromStart) {
                        v.layout(leftTemp, getPaddingTop(), leftTemp + v.getMeasuredWidth(), getPaddingTop() + v.getMeasuredHeight());
                        leftTemp += v.getMeasuredWidth();
                    } else {
                        v.layout(rightTemp - v.getMeasuredWidth(), getPaddingTop(), rightTemp, getPaddingTop() + v.getMeasuredHeight());
                        rightTemp -= v.getMeasuredWidth();
                    }
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (this == viewCache) {
            viewCache.closeMenu();
            viewCache = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // onMeasure and remeasureMatchParentChildren cast every child's params to
        // MarginLayoutParams, so inflated children must get this type.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        if (!swipeEnabled) {
            // With swipe disabled, events pass through untouched and no velocity is tracked.
            return super.dispatchTouchEvent(event);
        }
        // Each event enters the tracker before it is handled, so the release velocity includes the
        // final UP.
        addVelocityTracking(event);
        final VelocityTracker velocityTracker = this.velocityTracker;
        final int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // Per-gesture flags reset on every DOWN, even one refused below.
            hasMoved = false;
            canClose = true;
            isLocked = false;
            // only handle one swiping at a time
            if (touchInProgress) {
                // Returning false for DOWN means this view gets no more events from the gesture;
                // the busy flag stays set until the other instance's UP or CANCEL.
                return false;
            }
            touchInProgress = true;
            lastPoint.set(event.getRawX(), event.getRawY());
            downPoint.set(event.getRawX(), event.getRawY());
            // May lock this gesture when another instance is open.
            closeOtherMenu();
            pointerId = event.getPointerId(0);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (Math.abs(event.getRawX() - downPoint.x) > touchSlop) {
                hasMoved = true;
            }
            if (!isLocked) {
                // Velocity is in pixels per second, capped at maxFlingVelocity. A locked gesture
                // skips settling and leaves the scroll where it is.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final float xVel = velocityTracker.getXVelocity(pointerId);
                onReleaseWithVelocity(xVel);
            }
            recycleVelocityTracker();
            // Cleared after UP or CANCEL so the next DOWN on any instance is accepted.
            touchInProgress = false;
            break;
        case MotionEvent.ACTION_MOVE:
            onSwipeMove(event);
            break;
        default:
            break;
        }

        // Events still reach children unless onInterceptTouchEvent takes the gesture.
        return super.dispatchTouchEvent(event);
    }

    public final void onSwipeMove(MotionEvent event) {
        if (isLocked) {
            return;
        }
        // dx is positive when the finger moves left, and a positive scrollBy shifts the content
        // left to expose menus laid out to its right.
        float dx = lastPoint.x - event.getRawX();
        // Once this step or the current scroll exceeds 10 px, the parent is asked not to intercept
        // the rest of the gesture.
        if (Math.abs(dx) > 10 || Math.abs(getScrollX()) > 10) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (Math.abs(dx) > touchSlop) {
            canClose = false;
        }
        // Clamp example: swipeFromStart, menuWidth 180, scrollX 170, finger 30 px left gives 200,
        // reset to 180. Otherwise the range is -menuWidth to 0.
        scrollBy((int)dx, 0);
        if (swipeFromStart) {
            if (getScrollX() < 0) {
                scrollTo(0, 0);
            }
            if (getScrollX() > menuWidth) {
                scrollTo(menuWidth, 0);
            }
        } else {
            if (getScrollX() < -menuWidth) {
                scrollTo(-menuWidth, 0);
            }
            if (getScrollX() > 0) {
                scrollTo(0, 0);
            }
        }
        // Updated every step so each delta is measured from the previous event, not from the down
        // point.
        lastPoint.set(event.getRawX(), event.getRawY());
    }

    public final void onReleaseWithVelocity(float velocity) {
        // Releases faster than 1000 px/s go by direction; slower ones by how far the menu is open.
        if (Math.abs(velocity) > 1000) {
            flingTo(velocity);
        } else {
            settleByDistance();
        }
    }

    /**
     * Counts the menu as open once the scroll exceeds touchSlop toward its side. With width 400
     * and scrollX 180, visible content spans x below 220, so an UP at x 150 returns true. It
     * closes only if canClose, yet still returns true so the UP is intercepted.
     */
    public final boolean shouldCloseMenu(MotionEvent event) {
        boolean flag = false;
        if (swipeFromStart) {
            if (getScrollX() > touchSlop && event.getX() < getWidth() - getScrollX()) {
                flag = true;
                if (canClose) {
                    closeMenu();
                }
            }
        } else {
            if (-getScrollX() > touchSlop && event.getX() > -getScrollX()) {
                flag = true;
                if (canClose) {
                    closeMenu();
                }
            }
        }
        return flag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // Moving farther than touchSlop from the down point takes the gesture from children,
            // so they see no click.
            boolean isOverSwipeThreshold = Math.abs(event.getRawX() - downPoint.x) > touchSlop;
            if (isOverSwipeThreshold) {
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
            // When neither holds, control falls through the empty DOWN and CANCEL cases to the
            // lock check.
            if (shouldCloseMenu(event) || hasMoved) {
                return true;
            }
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_CANCEL:
        }
        // A locked gesture is intercepted on every action.
        if (isLocked) {
            return true;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean performLongClick() {
        // Long press is suppressed while the row is scrolled more than touchSlop.
        if (Math.abs(getScrollX()) > touchSlop) {
            return false;
        }
        return super.performLongClick();
    }

    public final void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public final void addVelocityTracking(MotionEvent event) {
        if (velocityTracker == null) {
            // A tracker is obtained on the first event of a gesture and returned to the pool on
            // release.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    public final void closeOtherMenu() {
        if (viewCache != null) {
            // Another instance being open closes it. With startMenuEnabled, this gesture is then
            // locked, so the touch closes that row instead of swiping this one.
            if (viewCache != this) {

                viewCache.closeMenu();
                isLocked = startMenuEnabled;
            }
            // Runs whenever any menu is open, this one included.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    public final void settleByDistance() {
        // With threshold 72, a release at scroll 100 opens and one at 60 closes; absolute scroll
        // covers both sides.
        if (Math.abs(getScrollX()) > autoCloseThreshold) {
            openMenu();
        } else {
            closeMenu();
        }
    }

    public final void flingTo(float velocity) {
        // Negative velocity means the finger moved left. It is called only when |velocity| exceeds
        // 1000, so the else branch is a rightward fling.
        if (velocity < -1000) {
            if (swipeFromStart) {
                openMenu();
            } else {
                closeMenu();
            }
        } else {
            if (swipeFromStart) {
                closeMenu();
            } else {
                openMenu();
            }
        }
    }

    public static SwipeMenuLayout getViewCache() {
        return viewCache;
    }

    /**
     * Cancelling a running animator also calls its end listener, so expanded briefly takes the
     * cancelled animation's end value until the new one finishes.
     */
    public final void cancelAnimators() {
        if (closeAnimator != null && closeAnimator.isRunning()) {
            closeAnimator.cancel();
        }
        if (openAnimator != null && openAnimator.isRunning()) {
            openAnimator.cancel();
        }
    }

    public void openMenu() {
        // viewCache is set before animating, so other instances treat this row as open at once.
        // Long press on the content is disabled while it is open.
        viewCache = this;

        if (contentView != null) {
            contentView.setLongClickable(false);
        }
        cancelAnimators();
        // Animates from the current scroll to the full menu width on the menu's side over 300 ms.
        // The overshoot briefly scrolls past that width before settling.
        openAnimator = ValueAnimator.ofInt(getScrollX(), swipeFromStart ? menuWidth : -menuWidth);
        openAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int)animation.getAnimatedValue();
                scrollTo(animatedValue, 0);
            }
        });
        openAnimator.setInterpolator(new OvershootInterpolator());
        openAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                expanded = true;
            }
        });
        openAnimator.setDuration(300).start();
    }

    public void closeMenu() {
        // Cleared whatever instance it held, not only this one.
        viewCache = null;

        if (contentView != null) {
            contentView.setLongClickable(true);
        }
        cancelAnimators();
        // Animates back to scroll 0 over 300 ms, accelerating.
        closeAnimator = ValueAnimator.ofInt(getScrollX(), 0);
        closeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int)animation.getAnimatedValue();
                scrollTo(animatedValue, 0);
            }
        });
        closeAnimator.setInterpolator(new AccelerateInterpolator());
        closeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                expanded = false;
            }
        });
        closeAnimator.setDuration(300).start();
    }

    public void resetIfOpen() {
        // Acts only on the stored instance, so a row already closing, whose closeMenu cleared
        // viewCache, is left to its animation. Otherwise it jumps straight to 0 without animating.
        if (this == viewCache) {
            cancelAnimators();
            viewCache.scrollTo(0, 0);
            viewCache = null;
        }
    }
}
