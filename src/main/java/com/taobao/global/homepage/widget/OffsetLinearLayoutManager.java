/*
 * A LinearLayoutManager that records each laid-out child's height by adapter position and sums
 * those heights to estimate the vertical scroll offset. Heights are stored in onLayoutCompleted,
 * so a position never laid out counts as 0.
 */
package com.taobao.global.homepage.widget;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚动交互接口的内部RecyclerView使用它来获得滚动偏移量
 */
public class OffsetLinearLayoutManager extends LinearLayoutManager {

    /**
     * Heights keyed by adapter position, as recorded at the layouts completed so far.
     */
    public SparseIntArray childHeights = new SparseIntArray();

    public OffsetLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * 根据记录的子View高度计算垂直滚动偏移量
     */
    public int getScrollOffset() {
        if (getChildCount() == 0) {
            return 0;
        }
        try {
            int firstVisiblePosition = findFirstVisibleItemPosition();
            View firstVisibleItemView = findViewByPosition(firstVisiblePosition);
            if (firstVisibleItemView == null) {
                return 0;
            }
            // Offset is how far the first visible item sits above the top plus the recorded
            // heights before it. For example, heights 100 and 200 with item 2 at y = -40 give 340.
            int top = -(int) firstVisibleItemView.getY();
            for (int i = 0; i < firstVisiblePosition; i++) {
                top += childHeights.get(i);
            }
            return top;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null) {
                // Overwrites a position's entry with its latest height. Entries are never removed.
                childHeights.put(getPosition(child), child.getHeight());
            }
        }
    }
}
