/*
 * Sets item offsets for a grid-style RecyclerView. Every item gets the same bottom gap, and
 * horizontal gaps are added only between columns, never on the outer edges.
 */
package app.core.commerce.halo.global.trade.common.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int bottomSpacing;
    public int spanCount;

    public SpacingItemDecoration(int spacing, int bottomSpacing, int spanCount) {
        this.spacing = spacing;
        this.bottomSpacing = bottomSpacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = bottomSpacing;
        int itemPosition = parent.getChildLayoutPosition(view);
        // The column is position modulo spanCount, so spanCount must be at least 1. With spanCount
        // 3, position 3 gives 0, which is the first column.
        if (itemPosition % spanCount == 0) {  // 第一列不加左边距
            outRect.left = 0;
        } else {
            outRect.left = spacing;
        }
        // Shifting to a 1-based count lets the same modulo test find the last column: position 2
        // with spanCount 3 becomes 3, and 3 % 3 == 0. Inner neighbours each add spacing, so the
        // gap between them is 2 × spacing.
        itemPosition++;
        if (itemPosition % spanCount == 0) {  // 最后一列不加右边距
            outRect.right = 0;
        } else {
            outRect.right = spacing;
        }
    }
}
