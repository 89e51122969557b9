/*
 * Makes an outer vertical list act as the nested-scrolling parent of an inner RecyclerView inside
 * contentFrame, so one gesture scrolls the outer list first and then the inner one. Touch
 * interception and the nested pre-scroll and scroll callbacks decide which list moves. A downward
 * fling on the outer list is recorded and the distance it travels is summed in onScrolled. When
 * the outer list goes idle at its bottom, the unused part of that fling is turned back into a
 * velocity and passed to the inner list. contentFrame is never assigned in this class, and the
 * inner list is looked up again on each ACTION_DOWN.
 */
package com.taobao.android.searchbaseframe.business.recommend.list.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.NestedScrollingParent2;
import androidx.recyclerview.widget.RecyclerView;

public class NestedRecyclerView extends RecyclerView implements NestedScrollingParent2 {

    public float touchDownY;
    public shared.search.frame.core.widget.list.scroll.fling.FlingHelper flingCalculator;
    public FrameLayout contentFrame;
    public RecyclerView childRecycler;
    /**
     * Set by a downward fling that the list accepted, and cleared by the next onScrolled, which
     * restarts scrolledDistance from zero for that fling.
     */
    public boolean pendingFling = false;
    /**
     * Sum of dy since the last fling began; settleNestedFling compares it with the fling's
     * estimated total and then resets it.
     */
    public int scrolledDistance = 0;
    /**
     * Velocity of the last accepted downward fling; zero means there is nothing to hand on.
     */
    public int flingVelocity = 0;

    public NestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flingCalculator = new shared.search.frame.core.widget.list.scroll.fling.FlingHelper(getContext());
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                super.onScrollStateChanged(recyclerView, scrollState);
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Idle marks the end of any outer scroll, drag or fling; settleNestedFling
                    // hands on any leftover fling and clears the tracking state every time.
                    settleNestedFling();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (pendingFling) {
                    scrolledDistance = 0;
                    pendingFling = false;
                }
                scrolledDistance += dy;
            }
        });
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        boolean result = super.fling(velocityX, velocityY);
        // Only downward flings that were accepted are tracked; any other fling zeroes the
        // velocity, so a later idle hands nothing on.
        if (result && velocityY > 0) {
            pendingFling = true;
            flingVelocity = velocityY;
        } else {
            flingVelocity = 0;
        }
        return result;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // Accepts every nested scroll from any descendant on any axis and of any type, so the
        // callbacks below always run.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        super.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target, int type) {

    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        Log.i("NestedRecyclerView", "onNestedScroll  dyConsumed =" + dyConsumed+"  dyUnconsumed" + dyUnconsumed);
        // When the inner list moved nothing vertically, e.g. it is already at its top and the user
        // drags down 30 px, the outer list scrolls by the unconsumed dy of -30.
        if (dyConsumed == 0) {
            scrollBy(dxUnconsumed, dyUnconsumed);
        }

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // Before the inner list scrolls, the outer list takes the whole move while contentFrame is
        // unset or not yet at its top, and reports all of dy as consumed so the inner list stays
        // put.
        if (!isFrameAtTop()) {
            scrollBy(dx, dy);
            consumed[1] = dy;
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Returning false leaves the fling to the inner list.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The finger has moved down since ACTION_DOWN while the outer list is at its top,
                // so the move is left to the inner list.
                if (ev.getY() - touchDownY > 0 && isAtTop()) {
                    return false;
                }
                // At its bottom the outer list cannot scroll further, so moves pass to the inner
                // list.
                if (isAtBottom()) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getY();
                // Looked up on every new gesture, so handed-on flings reach whichever inner list
                // is shown now.
                childRecycler = findRecyclerView(contentFrame);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float delta = e.getY() - touchDownY;
                // The new ACTION_DOWN resets touchDownY and runs onInterceptTouchEvent again,
                // which then lets later moves through to the inner list because isAtBottom still
                // holds.
                if (isAtBottom() && (delta < 0 || !isFrameAtTop())) {
                    // Restart the gesture so that it is dispatched anew from here
                    e.setAction(MotionEvent.ACTION_CANCEL);
                    dispatchTouchEvent(e);
                    e.setAction(MotionEvent.ACTION_DOWN);
                    dispatchTouchEvent(e);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    public final void flingChild(int velocityY) {
        if (childRecycler != null) {
            // Does nothing until a child list has been found on ACTION_DOWN; horizontal velocity
            // is always zero.
            childRecycler.fling(0, velocityY);
        }
    }

    // Once this list has reached its bottom, hands the rest of the fling distance on to the inner list
    public final void settleNestedFling() {
        if (isAtBottom()) {
            if (flingVelocity != 0) {
                // Example: if the reported distance is 1500 px and the outer list moved 900 px
                // before reaching its bottom, 600 px remain and are converted into a velocity for
                // the inner list.
                double estimatedDistance = flingCalculator.getFlingDistance(flingVelocity);
                if (estimatedDistance > scrolledDistance) {
                    double delta = estimatedDistance - scrolledDistance;
                    int pendingFlingVelocity = flingCalculator.getVelocityForDistance(delta);
                    flingChild(pendingFlingVelocity);
                }
            }
        }
        // Cleared on every idle, whether or not anything was handed on.
        scrolledDistance = 0;
        flingVelocity = 0;
    }

    /**
     * Depth-first in child order, returning the first RecyclerView that is shown; a hidden
     * RecyclerView is searched into like any ViewGroup. Returns null for a null group or when
     * nothing matches.
     */
    public final RecyclerView findRecyclerView(ViewGroup viewGroup) {
        if (viewGroup != null) {
            for (int index = 0; index < viewGroup.getChildCount(); index++) {
                View childView = viewGroup.getChildAt(index);
                if (childView instanceof RecyclerView && childView.isShown()) {
                    return (RecyclerView) childView;
                } else if (childView instanceof ViewGroup) {
                    RecyclerView childFindResult = findRecyclerView((ViewGroup) childView);
                    if (childFindResult != null) {
                        return childFindResult;
                    }
                }
            }
        }
        return null;
    }

    public final boolean isFrameAtTop() {
        // False while contentFrame is unset; otherwise true once its top edge is at or above zero
        // within its parent.
        return contentFrame != null && contentFrame.getTop() < 1;
    }

    public boolean isAtBottom() {
        // Direction 1 is toward the end of the list and -1 toward its start.
        return !canScrollVertically(1);
    }

    public boolean isAtTop() {
        return !canScrollVertically(-1);
    }

}
