/*
 * A RecyclerView for result pages that wraps any adapter it is given in FramedAdapter, which puts
 * headerFrame at position 0 and footerFrame at the last position and shifts every inner position
 * by one. One internal OnScrollListener passes scroll states and scroll deltas on to the
 * registered ScrollListeners. When an app bar becomes its partner, the blank view at the top of
 * the header frame is kept as tall as the bar's bottom edge, so the first cells start below the
 * bar. Fling speed is scaled by flingFactor, and the paging threshold and trigger distance are
 * only stored here for other code to read.
 */
package com.taobao.android.searchbaseframe.business.srp.list.uikit;

import com.taobao.android.searchbaseframe.business.srp.header.uikit.SearchAppBarLayout;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of a result page. Its adapter is shown between a header frame and a footer frame, and
 * it tells scroll listeners when it scrolls, starts and stops, and reaches its top or end.
 */
public class PartnerRecyclerView extends RecyclerView implements SearchAppBarLayout.OnOffsetChangedListener {

    /** Told of the scrolling of the list; implement what matters. */
    public interface ScrollListener {
        default void onScrolled() {
        }

        default void onScrollStarted() {
        }

        default void onScrollStopped() {
        }

        default void onScrollTo(int y) {
        }

        default void onScrollBy(int dy) {
        }

        default void onReachTop() {
        }

        default void onReachEnd() {
        }
    }

    /**
     * addScrollListener keeps this list free of duplicates. Callbacks loop over a copy, so a
     * listener can add or remove listeners during a callback without a
     * ConcurrentModificationException.
     */
    private final List<ScrollListener> scrollListeners = new ArrayList<>();
    private final LinearLayout headerFrame;
    private final LinearLayout footerFrame;
    /**
     * Scales vertical fling speed; for example, 0.5 turns a velocityY of 3000 into 1500.
     */
    private float flingFactor = 1f;
    private View blankView;
    private View partner;
    private boolean fixPagingProblem;
    private int preRequestCellThreshold;
    private int triggerScrollDistance;

    public PartnerRecyclerView(Context context) {
        this(context, (AttributeSet) null);
    }

    /** noAnimation true turns the item animations off. */
    public PartnerRecyclerView(Context context, boolean noAnimation) {
        this(context, (AttributeSet) null);
        if (noAnimation) {
            setItemAnimator(null);
        }
    }

    public PartnerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerFrame = new LinearLayout(context);
        headerFrame.setOrientation(LinearLayout.VERTICAL);
        footerFrame = new LinearLayout(context);
        footerFrame.setOrientation(LinearLayout.VERTICAL);
        // Only IDLE and DRAGGING are passed on. SETTLING, the fling after a finger lifts, sends
        // nothing, so a drag followed by a fling gives one start and one stop.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                for (ScrollListener listener : new ArrayList<>(scrollListeners)) {
                    if (newState == SCROLL_STATE_IDLE) {
                        listener.onScrollStopped();
                    } else if (newState == SCROLL_STATE_DRAGGING) {
                        listener.onScrollStarted();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // On every scroll event, each listener gets onScrolled and then onScrollBy(dy).
                // Edge checks run each time, so onReachTop or onReachEnd repeats on every event
                // while the list stays at that edge.
                for (ScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScrolled();
                    listener.onScrollBy(dy);
                    if (!recyclerView.canScrollVertically(-1)) {
                        listener.onReachTop();
                    }
                    if (!recyclerView.canScrollVertically(1)) {
                        listener.onReachEnd();
                    }
                }
            }
        });
    }

    public void addScrollListener(ScrollListener listener) {
        if (!scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    public void removeScrollListener(ScrollListener listener) {
        scrollListeners.remove(listener);
    }

    /**
     * The blank space at the top of the list, under a result page's app bar: its height and
     * visibility. It is the first view of the header frame.
     */
    public View getBlankView() {
        // Created lazily with height 0 and inserted at index 0, so it sits above any view added to
        // the header frame earlier.
        if (blankView == null) {
            blankView = new View(getContext());
            headerFrame.addView(blankView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        return blankView;
    }

    public void setBlankHeight(int height) {
        ViewGroup.LayoutParams params = getBlankView().getLayoutParams();
        // A negative height is clamped to 0.
        params.height = Math.max(0, height);
        blankView.setLayoutParams(params);
    }

    public int getBlankHeight() {
        // Unlike the other blank accessors, this one returns 0 without creating the view.
        return blankView == null ? 0 : blankView.getLayoutParams().height;
    }

    public void setBlankViewVisibility(int visibility) {
        getBlankView().setVisibility(visibility);
    }

    public int getBlankVisibility() {
        return getBlankView().getVisibility();
    }

    /** Whether a page's last row may be laid out short (the next page then fills the gap). */
    public void setFixPagingProblem(boolean fixPagingProblem) {
        this.fixPagingProblem = fixPagingProblem;
    }

    @Override
    public void setPartner(View partner) {
        // The layout listener is added only when the partner changes. Listeners left on a former
        // partner stay attached but do nothing, because of the v == this.partner check. Passing
        // null keeps the current blank height. For example, a bar whose bottom is 168 px gives a
        // blank of 168 px.
        if (partner != null && partner != this.partner) {
            // The list's blank top reaches as far down as its partner (the page's app bar), so the
            // first cells show below the bar.
            partner.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
                // The height change is posted so it runs after the partner's current layout pass.
                // Comparing with getBlankHeight first avoids an endless relayout.
                if (v == this.partner && v.getBottom() != getBlankHeight()) post(() -> setBlankHeight(v.getBottom()));
            });
            setBlankHeight(partner.getBottom());
        }
        this.partner = partner;
    }

    @Override
    public View getPartner() {
        return partner;
    }

    public LinearLayout getHeaderFrame() {
        return headerFrame;
    }

    public LinearLayout getFooterFrame() {
        return footerFrame;
    }

    /** The rows before the adapter's items: the header frame. */
    public int getHeaderViewsCount() {
        // Always 1, because FramedAdapter adds the header row even when the header frame is empty.
        return 1;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Every adapter is wrapped, so getAdapter() returns the FramedAdapter; null passes through
        // unwrapped.
        super.setAdapter(adapter == null ? null : new FramedAdapter(adapter));
    }

    /** The adapter the list was given, without its frames. */
    public Adapter getInnerAdapter() {
        Adapter adapter = getAdapter();
        return adapter instanceof FramedAdapter ? ((FramedAdapter) adapter).inner : adapter;
    }

    public void setFlingFactor(float flingFactor) {
        this.flingFactor = flingFactor;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Only vertical speed is scaled, and the cast drops the fraction.
        return super.fling(velocityX, (int) (velocityY * flingFactor));
    }

    /** How many cells before the end the next page is asked for. */
    public void setPreRequestCellThreshold(int threshold) {
        this.preRequestCellThreshold = threshold;
    }

    public int getPreRequestCellThreshold() {
        return preRequestCellThreshold;
    }

    /** The scroll distance, in pixels, below which scrolls are not reported as a new scroll. */
    public void setTriggerScrollDistance(int distance) {
        this.triggerScrollDistance = distance;
    }

    public int getTriggerScrollDistance() {
        return triggerScrollDistance;
    }

    public void enableItemAnimation() {
        setItemAnimator(new DefaultItemAnimator());
    }

    /** Shows the adapter's items between the header frame and the footer frame. */
    private class FramedAdapter extends Adapter<ViewHolder> {
        /**
         * The lowest int values are used to stay clear of the inner adapter's view types; the
         * inner adapter must not use these two values.
         */
        private static final int TYPE_HEADER = Integer.MIN_VALUE;
        private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
        final Adapter inner;

        FramedAdapter(Adapter inner) {
            this.inner = inner;
            // Inner positions are moved down by one for the header row. For example, 3 items
            // inserted at inner position 5 are reported at positions 6 to 8. Moves and full
            // changes become notifyDataSetChanged.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + 1, count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + 1, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + 1, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // With 4 inner items the count is 6: position 0 is the header, positions 1 to 4 map to
            // inner 0 to 3, and 5 is the footer.
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                View frame = viewType == TYPE_HEADER ? headerFrame : footerFrame;
                // A view can have only one parent. When RecyclerView asks for a new holder for a
                // frame, the frame is first taken out of its old holder's parent, because addView
                // would otherwise throw.
                if (frame.getParent() instanceof ViewGroup) {
                    ((ViewGroup) frame.getParent()).removeView(frame);
                }
                frame.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ViewHolder(frame) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int type = getItemViewType(position);
            // Frame rows hold their own child views and need no binding.
            if (type != TYPE_HEADER && type != TYPE_FOOTER) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public int getItemCount() {
            // Header and footer rows are counted even when the inner adapter is empty.
            return inner.getItemCount() + 2;
        }
    }
}
