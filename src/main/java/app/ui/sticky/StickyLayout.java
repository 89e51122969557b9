/*
 * Keeps a header container floating over a RecyclerView so that it follows a placeholder mask view
 * in the list and stays pinned at the top once the mask scrolls away. setUp, called once before
 * the offset methods are used, adds the container, makes the mask as tall as the container through
 * a layout listener, and recomputes the container's position on every scroll. updateStickyOffset
 * measures the mask against the RecyclerView in window coordinates and moves the container by
 * relative offsets tracked in lastOffset, which onLayout reapplies after each layout.
 */
package app.ui.sticky;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.core.view.ViewCompat;
public class StickyLayout extends FrameLayout {
    /**
     * Vertical shift currently applied to stickyViewContainer; kept because offsetTopAndBottom
     * only moves a view relative to where it is.
     */
    public int lastOffset = 0;
    public RecyclerView recyclerView;
    // the mask view's position relative to the RecyclerView decides where the sticky container is placed
    public View maskView;
    // adapter position that has to be visible before the container leaves the bottom
    public int stickyIndex;
    // the container to hold the sticky header
    public LinearLayout stickyViewContainer;
    // the height given to the mask view as its minimum height
    public int maskHeight = 0;
    /**
     * Scratch buffer shared by all instances and reused for the mask and then the RecyclerView, so
     * each reading is taken before the next call overwrites it.
     */
    public static final int[] windowLocation = new int[2];
    /**
     * Scratch buffer for per-span last positions, replaced by a new array when a grid's span count
     * reaches its length.
     */
    public static int[] lastVisiblePositions = new int[2];
    
    public StickyLayout(Context context) {
        this(context, null);
    }
    
    public StickyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public StickyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    public final void init() {}
    
    public static void syncMaskHeight(StickyLayout layout, int height) {
        layout.setMaskHeight(height);
    }
    
    public static void refreshStickyOffset(StickyLayout layout) {
        layout.updateStickyOffset();
    }
    
    /**
     * Returns NO_POSITION for layout managers other than linear or staggered grid, and when
     * nothing is visible.
     */
    public static int findLastVisiblePosition(RecyclerView recyclerView) {
        int lastVisibleItemPosition = RecyclerView.NO_POSITION;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            final int span = manager.getSpanCount();
            // findLastVisibleItemPositions needs an array at least span long; only the first span
            // entries are read below.
            if (span >= lastVisiblePositions.length) {
                lastVisiblePositions = new int[span];
            }
            manager.findLastVisibleItemPositions(lastVisiblePositions);
            if (lastVisiblePositions != null && lastVisiblePositions.length > 0) {
                int value = Integer.MIN_VALUE;
                // Example: spans reporting 12, 15 and NO_POSITION give 15; if every span reports
                // NO_POSITION, value stays MIN_VALUE and the result stays NO_POSITION.
                for (int i = 0; i < span; i++) {
                    final int p = lastVisiblePositions[i];
                    if (p == RecyclerView.NO_POSITION) continue;
                    if (p > value) value = p;
                }
                if (value != Integer.MIN_VALUE) lastVisibleItemPosition = value;
            }
        }        
        return lastVisibleItemPosition;
    }
    
    // offset of the mask view from the top of the RecyclerView, or -1 if it is not available or lies above it
    private int getStickyMaskLocation() {
        boolean isMaskVisible = ViewCompat.isAttachedToWindow(maskView);
        if (!isMaskVisible) return RecyclerView.NO_POSITION;
        
        maskView.getLocationInWindow(windowLocation);
        int maskTop = windowLocation[1];
        
        recyclerView.getLocationInWindow(windowLocation);
        // Example: mask top at 500 and RecyclerView top at 200 in the window give 300; a mask
        // above the list gives a negative offset and so -1.
        int offset = maskTop - windowLocation[1];
        return (offset >= 0) ? offset : RecyclerView.NO_POSITION;
    }
    
    public final void setMaskHeight(final int height) {
        // A height of 0 or less becomes 1; returning early on an unchanged value avoids a new
        // layout request from setMinimumHeight.
        int wantedHeight = (height > 0) ? height : 1;
        if (maskHeight == wantedHeight) return;
        
        maskHeight = wantedHeight;
        maskView.setMinimumHeight(maskHeight);
    }
    
    public final void updateStickyOffset() {
        int offset = getStickyMaskLocation();
        int lastVisiblePosition = findLastVisiblePosition(recyclerView);
        // With a layout height of 1000: a missing or hidden mask while stickyIndex is still past
        // the last visible item moves the container to 1000, below the visible area; otherwise -1
        // becomes 0, pinned at the top, 300 stays 300, following the mask, and 1200 is clamped to
        // 1000.
        boolean stick = (offset < 0 && stickyIndex > lastVisiblePosition);
        if (stick) {
            setStickyOffset(getHeight());
        } else {
            if (offset < 0) offset = 0;
            else if (offset > getHeight()) offset = getHeight();
            setStickyOffset(offset);
        }

    }
    
    public final void setStickyOffset(final int offset) {
        // Example: lastOffset 300 and a new offset of 100 shift the container by -200.
        ViewCompat.offsetTopAndBottom(stickyViewContainer, offset - lastOffset);
        lastOffset = offset;
    }
    
    public LinearLayout getStickyViewContainer() {
        return stickyViewContainer;
    }
    
    /**
     * Throws IllegalStateException on a second call; the container is added as the last child, so
     * the FrameLayout draws it above the others.
     */
    public void setUp(final RecyclerView recyclerView, final View mask, final int stickyIndex) {
        if (this.recyclerView != null) {
            throw new IllegalStateException("You can't setUp XslStickyLayout twice");
        }
        this.recyclerView = recyclerView;
        this.maskView = mask;
        this.stickyIndex = stickyIndex;
        
        stickyViewContainer = new LinearLayout(getContext());
        stickyViewContainer.setOrientation(LinearLayout.VERTICAL);
        addView(stickyViewContainer, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

        // keep the mask's minimum height in line with the sticky container's height
        stickyViewContainer.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
                syncMaskHeight(StickyLayout.this, bottom - top);
            }
        });
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                refreshStickyOffset(StickyLayout.this);
            }
        });
    }
    
    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // super.onLayout puts the container back at its unshifted position, so lastOffset is
        // applied again to match its real position before updateStickyOffset moves it by a
        // difference.
        super.onLayout(changed, left, top, right, bottom);
        
        // reapply the current offset after layout, then recompute it
        if (stickyViewContainer != null)
            ViewCompat.offsetTopAndBottom(stickyViewContainer, lastOffset);
        
        if (stickyViewContainer != null)
            updateStickyOffset();
    }
}
