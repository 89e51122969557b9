/*
 * Spaces and divides rows of a message list. getItemOffsets reserves channelLine above the first
 * item and, below every item, channelLine on the homepage or 1 px elsewhere. Off the homepage,
 * onDraw fills that 1 px under each visible child except the last with a line inset from both
 * sides.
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
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel height of the gap above adapter position 0 and, on the homepage, below each item.
     */
    public int channelLine = 0;
    public Paint mPaint;
    public Paint mRedPaint;
    public int leftRightInset;
    public boolean isMsgHomepage;
    public boolean isFromMainTab;
    public Context mContext;

    public DividerItemDecoration(Context context, boolean isMsgHomepage1,
                                 boolean isFromMainTab1) {
        mPaint = new Paint();
        mPaint.setColor(context.getResources().getColor(R.color.laz_msg_split_line_background));
        mRedPaint = new Paint();
        mRedPaint.setColor(context.getResources().getColor(R.color.msg_laz_orange));
        leftRightInset = context.getResources().getDimensionPixelOffset(R.dimen.laz_msg_left_right_rect);
        channelLine = context.getResources().getDimensionPixelOffset(R.dimen.laz_msg_channel_line);
        this.isMsgHomepage = isMsgHomepage1;
        this.isFromMainTab = isFromMainTab1;
        this.mContext = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = channelLine;
        } else {
            outRect.top = 0;
        }
        if (isMsgHomepage) {
            outRect.bottom = channelLine;
        } else {
            // One pixel is exactly the strip onDraw fills with its line, so changing one means
            // changing the other.
            outRect.bottom = 1;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // The last visible child gets no line, though its 1 px bottom offset is still
            // reserved.
            if (i != childCount - 1) {
                if (isMsgHomepage) {
                    c.drawRect(0, 0, 0, channelLine, mRedPaint);
                } else {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // Both ends are pulled in by leftRightInset from the padded edges: with width
                    // 1080, no padding and an inset of 30, the line runs from x 30 to 1050.
                    int left = parent.getPaddingLeft() + leftRightInset;
                    // Adds the bottom margin and current translation so the line follows items
                    // while they animate: bottom 200, margin 4 and translationY 2.6 give top 207.
                    int top = child.getBottom() + layoutParams.bottomMargin +
                            Math.round(child.getTranslationY());
                    int right = parent.getWidth() - parent.getPaddingRight() - leftRightInset;
                    int bottom = top + 1;
                    c.drawRect(left, top, right, bottom, mPaint);
                }
            }
        }
    }

}
