/*
 * A nested RecyclerView that hands what is left of an upward fling to the RecyclerView it sits in.
 * fling records the velocity of each upward fling the list accepts, and onScrolled sums the dy
 * scrolled since that fling began. When scrolling goes idle, flingParentRecycler turns the
 * velocity into a spline distance, subtracts what was already scrolled, and flings the parent with
 * a velocity for the remainder. The hand-off happens only while the holder view, found on the
 * first touch-down, sits at the parent's top edge. The pending velocity and accumulated scroll are
 * cleared on each idle.
 */
package com.taobao.android.searchbaseframe.business.recommend.list.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;
import com.taobao.android.searchbaseframe.ScreenConfig;
import app.search.fling.SplineFlingHelper;

public class RcmdRecyclerView extends PartnerRecyclerView {

    /**
     * Converts between fling velocity and spline travel distance, in both directions, for the
     * hand-off.
     */
    public SplineFlingHelper scroller;

    /**
     * Velocity of the last accepted upward fling, so it is negative; 0 means there is nothing to
     * hand on.
     */
    public int pendingFlingVelocity = 0;
    /**
     * Set by fling so that the next onScrolled restarts accumulatedScrollY for the new fling.
     */
    public boolean flingPending = false;
    /**
     * Sum of dy since the last fling started; it is negative while the list moves toward the top.
     */
    public int accumulatedScrollY = 0;

    /**
     * Parent list that receives the leftover fling; it is looked up lazily on the first idle.
     */
    public RecyclerView parentRecycler = null;
    public RecyclerView cachedParentRecycler = null;

    /**
     * Captured on ACTION_DOWN by getViewHolder.
     */
    public View holderView;

    public RcmdRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RcmdRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(context);
    }

    /**
     * Walks up from the direct parent until it reaches a RecyclerView, keeping the last ViewGroup
     * it passed. The result is the child of that RecyclerView that contains this list, or null
     * when the direct parent is already the RecyclerView.
     */
    private View getViewHolder() {
        View view = (View) getParent();
        View holderView = null;
        while (!(view instanceof RecyclerView)) {
            if (view instanceof ViewGroup) {
                holderView = (ViewGroup) view;
            }
            view = (View) view.getParent();
        }
        return holderView;
    }

    public final void init(Context context) {
        scroller = new SplineFlingHelper(context);

        // 预计算
        scroller.getSplineFlingVelocity(ScreenConfig.baseDistance * 4);
        setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        initScrollListener();
    }

    public final void initScrollListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    RcmdRecyclerView.handleScrollIdle(RcmdRecyclerView.this);
                }

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 重置累加 scrollY
                if (flingPending) {
                    accumulatedScrollY = 0;
                    flingPending = false;
                }
                // The reset runs before the add, so the first dy of a new fling counts toward it
                // rather than being lost.
                accumulatedScrollY += dy;
            }
        });
    }

    /**
     * Static entry point that the scroll listener calls when the list comes to rest.
     */
    public static void handleScrollIdle(RcmdRecyclerView recycler) {
        recycler.flingParentRecycler();
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // A detached list refuses the fling and leaves the recorded state unchanged.
        if (!isAttachedToWindow()) {
            return false;
        }

        boolean result = super.fling(velocityX, velocityY);
        // Only upward flings (negative velocityY) that the list accepted are remembered; any other
        // fling clears the pending velocity, so the idle after it hands nothing on.
        if (result && velocityY < 0) {
            flingPending = true;
            pendingFlingVelocity = velocityY;
        } else {
            pendingFlingVelocity = 0;
        }

        return result;
    }

    public final boolean isHolderAtTop() {
        // A top below 2 pixels counts as at the top, which allows a 1px gap and a holder scrolled
        // past the edge (negative top). This returns false until a touch has found the holder.
        return holderView != null && holderView.getTop() < 2;

    }

    public final void flingParentRecycler() {
        if (parentRecycler == null) {
            parentRecycler = findParentRecycler(RcmdRecyclerView.this);
        }

        if (parentRecycler == null) {
            return;
        }

        boolean isHeaderVisible = isHolderAtTop();

        // Example: if pendingFlingVelocity gives a spline distance of 1500 and accumulatedScrollY
        // is -600, the list has covered 600. Since 1500 > 600, the parent is flung with the
        // negated velocity for 1500 + (-600) = 900. If the list already covered the whole
        // distance, nothing is passed on.
        if (isHeaderVisible && pendingFlingVelocity != 0) {
            double splineFlingDistance = scroller.getSplineFlingDistance(pendingFlingVelocity);
            if (splineFlingDistance > Math.abs(accumulatedScrollY)) {
                parentRecycler.fling(0, -scroller.getSplineFlingVelocity(splineFlingDistance + accumulatedScrollY));
            }
        }
        // Cleared on every idle, handed on or not, so a later idle cannot replay the same fling.
        accumulatedScrollY = 0;
        pendingFlingVelocity = 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Resolved once, on the first touch, when the view tree is in place; later touches
            // reuse it.
            if (holderView == null) {
                holderView = getViewHolder();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public final RecyclerView findParentRecycler(RecyclerView child) {
        if (cachedParentRecycler == null) {
            try {
                // A cast that meets a non-View parent, such as the window root, throws
                // ClassCastException. That leaves the cache null, so a later call searches again;
                // a tree with no RecyclerView ancestor also yields null.
                View parentView = (View) child.getParent();
                while (parentView != null && !(parentView instanceof RecyclerView)) {
                    parentView = (View) parentView.getParent();
                }

                cachedParentRecycler = (RecyclerView) parentView;
            } catch (Exception ignored) {
                cachedParentRecycler = null;
            }
        }

        return cachedParentRecycler;
    }
}
