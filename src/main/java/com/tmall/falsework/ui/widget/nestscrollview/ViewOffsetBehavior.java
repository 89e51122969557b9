/*
 * Lets a CoordinatorLayout behavior shift its child by a top or left offset that is reapplied
 * after layout. onLayoutChild lays the child out normally, creates a ViewOffsetHelper on the first
 * layout, captures the laid-out position, and then applies any offset requested before the helper
 * existed. Once the helper exists, setTopAndBottomOffset goes straight to it.
 */
package com.tmall.falsework.ui.widget.nestscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ui.widget.scroll.ViewOffsetHelper;

public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public ViewOffsetHelper offsetHelper;

    /**
     * A pending value of 0 means "none", so an offset of exactly 0 requested before the first
     * layout is not applied later.
     */
    public int pendingTopOffset = 0;
    public int pendingLeftOffset = 0;

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    /**
     * Without a helper yet, the offset is kept and applied on the next layout.
     */
    public boolean setTopAndBottomOffset(int offset) {
        // Returns whatever the helper reports. When no helper exists yet, the value is only stored
        // and false is returned.
        if (offsetHelper != null) {
            return offsetHelper.setTopOffset(offset);
        }
        pendingTopOffset = offset;
        return false;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);

        if (offsetHelper == null) {
            offsetHelper = new ViewOffsetHelper(child);
        }

        // Captured on every layout, before the pending offsets are applied.
        offsetHelper.captureLayout();
        if (pendingTopOffset != 0) {
            offsetHelper.setTopOffset(pendingTopOffset);
            pendingTopOffset = 0;
        }
        if (pendingLeftOffset != 0) {
            offsetHelper.setLeftOffset(pendingLeftOffset);
            pendingLeftOffset = 0;
        }

        // Returning true tells CoordinatorLayout that the child has already been laid out.
        return true;
    }
}
