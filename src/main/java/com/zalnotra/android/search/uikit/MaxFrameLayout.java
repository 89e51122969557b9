/*
 * FrameLayout whose measured width and height can each be capped. A negative maximum, the default,
 * leaves that dimension unlimited.
 */
package com.zalnotra.android.search.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 最大高度的FrameLayout 在约束小于占用空间情况下优化高度
 */

public class MaxFrameLayout extends FrameLayout {

    public int maxHeight = -1;
    public int maxWidth = -1;

    public MaxFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The first pass uses AT_MOST specs at the caps to get the capped size. The second pass, with
     * the parent's specs, sets the children's final measurements, and the capped size is then
     * reported. For maxHeight 300 under an exact 500, content of 200 gives 200, while the children
     * are measured against 500.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int limitedHeightSpec = heightMeasureSpec;
        int limitedWidthSpec = widthMeasureSpec;
        if (maxHeight >= 0){
            limitedHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        if (maxWidth>= 0){
            limitedWidthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
        }

        super.onMeasure(limitedWidthSpec, limitedHeightSpec);

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        // measure again with the original specs, then clamp to the limited size
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (maxHeight >= 0){
            height = Math.min(maxHeight, height);
        }
        if (maxWidth >=0){
            width= Math.min(maxWidth, width);
        }

        setMeasuredDimension(width, height);
    }

    /**
     * The new cap applies at the next measure pass; the setters do not request a layout
     * themselves.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

}
