/*
 * Separates list items with thin lines. getItemOffsets reserves mGapOffset above the first item
 * and mLineOffset (1 px) above every other. onDraw then fills that strip above each item after the
 * first with mLinePaint. A list with exactly one item gets no offsets and no lines.
 */
package com.alibaba.global.message.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.alibaba.global.message.R;

/**
 * 列表Item分割线
 */
public class DividerLineItemDecoration extends RecyclerView.ItemDecoration {

    public Paint mLinePaint;
    public int mLineOffset = 1;
    public int mGapOffset;

    public DividerLineItemDecoration(Context context) {
        mLinePaint = new Paint();
        mLinePaint.setColor(context.getResources().getColor(R.color.laz_msg_divider_line_color));
        mGapOffset = context.getResources().getDimensionPixelOffset(R.dimen.laz_msg_divider_gap_offset);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The adapter must be set; with one item the rect keeps the zeros the superclass wrote.
        if (parent.getAdapter().getItemCount() == 1) {
            return;
        }
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = mGapOffset;
        } else {
            outRect.top = mLineOffset;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (parent.getAdapter().getItemCount() == 1) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            // Position 0 has a gap rather than a line above it, and views with no adapter position
            // (-1) are skipped as well.
            if (position > 0) {
                drawLine(c, view);
            }
        }
    }

    private void drawLine(Canvas canvas, View view) {
        // Spans the view's width, from mLineOffset above its top down to its top, exactly the
        // strip reserved in getItemOffsets.
        canvas.drawRect(view.getLeft(), view.getTop() - mLineOffset, view.getRight(), view.getTop(), mLinePaint);
    }
}
