/*
 * Flows tags left to right in rows that wrap at the width limit. onMeasure measures each child
 * with no constraint, computes its rectangle, stores it in childBounds keyed by the child, and
 * sets the height to the bottom of the last child. onLayout then places each child from that map,
 * so layout depends on a measure pass having run first.
 */
package com.taobao.global.shop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

public class AutoTagLayout extends LinearLayout {
    /**
     * Cleared and rebuilt on every measure pass.
     */
    public HashMap<View, TagBounds> childBounds = new HashMap();
    
    public AutoTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Rounds dp times screen density, e.g. 6 dp at density 2.5 gives 15 px.
     */
    public final int dpToPx(int dp) {
        return Math.round(this.getResources().getDisplayMetrics().density * dp);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = this.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = this.getChildAt(i);
            TagBounds childBounds = this.childBounds.get(child);
            // A child with no entry, such as one added after the last measure, is not positioned.
            if (childBounds == null) {
                continue;
            }
            child.layout(childBounds.left, childBounds.top, childBounds.right, childBounds.bottom);
        }
    }

    // Places children left to right and wraps to a new row once the available width is reached.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec's size whatever its mode.
        int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int childCount = this.getChildCount();

        curLeft = 0;
        curRight = 0;
        // The first row starts 5 px from the top.
        curTop = 5;
        totalHeight = 0;
        int maxOffset = 0;
        int preTop = 0;
        int curOffset = 0;
        this.childBounds.clear();

        for (int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            // A spec of 0 means UNSPECIFIED with size 0, so each child reports its natural size.
            child.measure(0, 0);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            if (i == 0) {
                // maxOffset is the right edge of the current child in its row, counting a 6 dp gap
                // before every child except the first.
                maxOffset += childWidth;
            } else {
                maxOffset += this.dpToPx(6) + childWidth;
            }

            TagBounds childBounds = new TagBounds();
            curLeft = maxOffset - childWidth;
            curRight = curLeft + child.getMeasuredWidth();

            // Wraps once the right edge reaches or passes the width. With width 300, density 1 and
            // 100 px tags, the second tag spans 106 to 206. The third tag's edge would be 312, so
            // it moves to x 0 on a new row and maxOffset restarts at 100.
            if (maxOffset >= maxWidth) {
                curOffset = 0;
                curLeft = curOffset;
                curRight = curOffset + child.getMeasuredWidth();
                // The new row's top is the previous top plus this child's height plus 9 dp, so row
                // spacing follows the height of the wrapping child.
                curTop = preTop + childHeight + this.dpToPx(9);
                maxOffset = childWidth;
            }

            // totalHeight is the bottom of the last placed child, which becomes the measured
            // height.
            totalHeight = curTop + child.getMeasuredHeight();
            preTop = curTop;

            childBounds.left = curLeft;
            childBounds.top = preTop;
            childBounds.right = curRight;
            childBounds.bottom = totalHeight;

            this.childBounds.put(child, childBounds);
        }

        this.setMeasuredDimension(maxWidth, totalHeight);
    }

    public AutoTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.HORIZONTAL);
    }


    public int curLeft;
    public int curTop;
    public int curRight;
    public int totalHeight;

    public static class TagBounds {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public TagBounds() {
        }
    }

}
