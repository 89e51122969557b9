/*
 * A RecyclerView that acts as a nested-scrolling parent for an inner scrolling child. Through
 * nestedScrollingHelper it also acts as a nested-scrolling child, passing leftovers to its own
 * parent. When set, a SecondFloorScrollController decides whether this list takes pre-scroll
 * deltas and whether touches are intercepted; without it, touch falls back to the default and
 * pre-scroll is ignored. The list records fling velocity and the distance scrolled since the fling
 * began. When scrolling goes idle at the top or bottom, FlingPhysics estimates the unfinished
 * fling distance, which is reported through FlingListener.onFlingDistance.
 */
package com.taobao.global.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent3;
import androidx.recyclerview.widget.RecyclerView;

import app.home.refresh.SecondFloorScrollController;
import app.ui.fling.FlingPhysics;

/**
 * 嵌套的RecyclerView，外部是一个RecyclerView，内部也是一个RecyclerView
 */
public class NestedRecyclerView extends RecyclerView implements NestedScrollingParent3 {

    public FlingListener eventListener;

    public SecondFloorScrollController scrollController;

    public NestedScrollingChildHelper nestedScrollingHelper;

    //这个NestedRecyclerView是否正在滑动
    public boolean flinging = false;

    /**
     * Sum of dy since the last reset. It resets on the first onScrolled after a fling starts, and
     * in settleFling.
     */
    public int scrollDistance = 0;

    /**
     * Velocity used by settleFling: an accepted downward fling's velocity, an adjusted value, or
     * 0. See fling.
     */
    public int flingVelocity = 0;

    public FlingPhysics flingDecelerator;

    //点击时候的y坐标
    public float touchStartY;

    public interface FlingListener {
        void onFlingEnd();

        /**
         * 向上滑动了多少距离
         *
         * @param distance RecyerclerView滑动了多少像素的高度
         */
        void onFlingDistance(int distance);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.nestedScrollingHelper = new NestedScrollingChildHelper(this);
        this.nestedScrollingHelper.setNestedScrollingEnabled(true);

        this.flingDecelerator = new FlingPhysics(getContext());

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    settleFling();
                    flinging = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first scroll after a fling clears the counter, so scrollDistance counts only
                // from the fling's start.
                if (flinging) {
                    scrollDistance = 0;
                    flinging = false;
                }
                scrollDistance += dy;
            }
        });
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // A fling accepted by super with positive velocityY is recorded as is. Otherwise the
        // velocity is adjusted from the spline distance. This needs the layout manager to be an
        // OffsetLinearLayoutManager, or the cast throws.
        boolean intercept = super.fling(velocityX, velocityY);
        if (intercept && velocityY > 0) {
            flinging = true;
            flingVelocity = velocityY;
        } else {
            double fd = flingDecelerator.splineFlingDistance(velocityY);
            OffsetLinearLayoutManager layoutManager = ((OffsetLinearLayoutManager) getLayoutManager());
            // If the recorded offset is below the predicted distance, the spline position of the
            // gap between that distance and the current offset is added to velocityY. Otherwise
            // the stored velocity is 0.
            if (layoutManager != null && layoutManager.getScrollOffset() < fd) {
                int sd = flingDecelerator.splineFlingPosition(fd - computeVerticalScrollOffset());
                flingVelocity = velocityY + sd;
            } else {
                flingVelocity = 0;
            }
        }
        return intercept;
    }

    @Override
    public void onStopNestedScroll(View scrollTarget, int type) {
        // Runs on every nested-scroll stop of either type, so the listener also hears about touch
        // scrolls, not just flings.
        this.nestedScrollingHelper.stopNestedScroll(type);
        if (null != eventListener) {
            eventListener.onFlingEnd();
        }
    }

    @Override
    public void onNestedPreScroll(View scrollTarget, int dx, int dy, int[] consumed, int type) {
        if (scrollController == null) {
            return;
        }

        // While the header is not at the top, this list takes all vertical pre-scroll, so the
        // inner child scrolls only once the header is at the top.
        if (!scrollController.isHeaderAtTop()) {
            scrollBy(dx, dy);
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(View scrollTarget, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        int myConsumed = 0;
        // Scrolls only if the child consumed nothing, and measures the actual movement. For
        // example, with dyUnconsumed 50 and a list that moves 30, consumed[1] grows by 30 and the
        // parent receives 20 as unconsumed.
        if (dyConsumed == 0) {
            int before = computeVerticalScrollOffset();
            scrollBy(dxUnconsumed, dyUnconsumed);
            myConsumed = computeVerticalScrollOffset() - before;
        }
        consumed[1] += myConsumed;
        this.nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed + myConsumed, dxUnconsumed, dyUnconsumed - myConsumed, null, type, consumed);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (scrollController == null) {
            return super.onInterceptTouchEvent(e);
        }

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchStartY = e.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // When the header is visible and the list is at the bottom, moves are not
                // intercepted, so the inner child keeps them.
                if (scrollController.isHeaderVisible()) {
                    if (isAtBottom()) {
                        return false;
                    }
                }
                break;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (scrollController == null) {
            return false;
        }

        // Only a purely vertical fling with negative velocityY, while the header is visible and
        // the controller reports top, is taken. This list flings itself and tells the child it
        // consumed the fling.
        if (Float.compare(velocityX, 0) == 0 && velocityY < 0) {
            if (scrollController.isHeaderVisible() && scrollController.isAtTop()) {
                fling((int) velocityX, (int) velocityY);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (scrollController == null) {
            return super.onTouchEvent(e);
        }

        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // touchStartY is recorded in onInterceptTouchEvent on ACTION_DOWN.
                float differY = e.getY() - touchStartY;
                if (scrollController.isHeaderVisible()) {
                    if (isAtBottom()) {
                        // Re-sends the same event as CANCEL and then DOWN to restart the gesture.
                        // The event stays mutated, so super receives it as a DOWN.
                        if (differY < 0 || (!scrollController.isHeaderAtTop())) {
                            e.setAction(MotionEvent.ACTION_CANCEL);
                            dispatchTouchEvent(e);
                            e.setAction(MotionEvent.ACTION_DOWN);
                            dispatchTouchEvent(e);
                        }
                    }
                }
                break;
            }
        }
        return super.onTouchEvent(e);
    }

    /**
     * 对restpRecyclerView中途状态的调整
     */
    public final void settleFling() {
        // Acts only with a listener, and only when stopped at the bottom after a positive velocity
        // or at the top after a negative one.
        if (null != eventListener
                && (isAtBottom() && flingVelocity > 0 ||     // 判断底部往下的中途回弹
                isAtTop() && flingVelocity < 0)) {        // 判断顶部往上的中途回弹
            // 1. 计算fling的距离
            double distance = flingDecelerator.splineFlingDistance(flingVelocity);
            // If the predicted distance exceeds what was scrolled, the remainder is converted by
            // splineFlingPosition and its sign follows the velocity.
            if (distance > scrollDistance) {
                // 2. 计算需要滑动的位置信息，如果没有直接到位置，说明需要回弹
                int d = flingDecelerator.splineFlingPosition(distance - scrollDistance);
                eventListener.onFlingDistance(flingVelocity < 0 ? -d : d);
            }
        }
        // Both values reset on every idle, whether or not anything was reported.
        scrollDistance = flingVelocity = 0;
    }

    public boolean isAtBottom() {
        // canScrollVertically(1) tests scrolling toward later content, and -1 tests toward earlier
        // content.
        return !canScrollVertically(1);
    }

    public boolean isAtTop() {
        return !canScrollVertically(-1);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        this.nestedScrollingHelper.startNestedScroll(axes, type);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // Accepts every nested scroll on any axis and of any type.
        return true;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Never consumes a post-fling, so the child's own fling proceeds.
        return false;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

    }

    public void setController(SecondFloorScrollController controller) {
        scrollController = controller;
    }

    public void setOnEventListener(FlingListener listener) {
        eventListener = listener;
    }

}
