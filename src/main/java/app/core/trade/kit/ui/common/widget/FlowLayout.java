/*
 * Measures and places the visible children in rows starting at the left padding edge, and starts a
 * new row when a child would pass the content width. onMeasure and onLayout repeat the same
 * wrapping walk over the children, so the rows that get laid out match the size that was measured.
 * onLayout reads only the sizes that onMeasure left on each child. The vertical gap goes between
 * rows, never above the first row or below the last.
 */
package app.core.trade.kit.ui.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit;
 * rows are apart by the vertical gap. A row is as tall as its tallest child.
 */
public class FlowLayout extends ViewGroup {
    /**
     * Pixels added between rows; 0 until setVerticalGap is called.
     */
    private int verticalGap;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setVerticalGap(int verticalGap) {
        this.verticalGap = verticalGap;
        // Row positions and total height depend on the gap, so a new measure and layout pass is
        // needed.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so every child stays on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The x > 0 test puts a child wider than the whole row on a row of its own, without an
            // empty row before it. E.g. maxWidth 100 and widths 60 then 50: 60 + 50 > 100 wraps,
            // so the height becomes the first row's height plus the gap plus the second row's
            // height.
            if (bounded && x > 0 && x + w > maxWidth) {
                height += rowHeight + verticalGap;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            width = Math.max(width, x);
            rowHeight = Math.max(rowHeight, h);
        }
        // Closes the last row, since the loop adds a row's height only when the next child wraps;
        // with no visible children the height stays 0.
        height += rowHeight;
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrap test as onMeasure, against the width actually given in layout.
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight + verticalGap;
                x = 0;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
