/*
 * Draws a horizontal divider above every list item except the first, in the gap that the item
 * offsets open around each item. Colours and sizes come from resources in the constructor. For
 * each visible child, a presenter from CardManager chooses between a thin inset line and a thicker
 * full-width band. Both share one Paint whose colour is reset before every draw. When the adapter
 * holds exactly one item, neither offsets nor dividers are applied.
 */
package com.alibaba.global.message.ui.widget.viewwraper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.message.ui.noticelist.CardManager;
import com.taobao.tmoversea.android.R;

public class DividerLineItemDecoration extends RecyclerView.ItemDecoration {

    public int mListMarginTop;

    public int mLineMarginLeft;
    public int mLineMarginRight;

    public int mLineMarginTop;
    public int mLineMarginBottom;

    /**
     * Both defaults are replaced by resource dimensions in the constructor.
     */
    public int mLineWidth = 1;
    public int mLineWidthBig = 12;
    public Paint mLinePaint = new Paint();
    public int mDividerLineColor;
    public int mDividerLineColorF2;

    public DividerLineItemDecoration(Context context) {
        mDividerLineColorF2 = context.getResources().getColor(R.color.ui_msg_divider_line_color_f2);
        mDividerLineColor = context.getResources().getColor(R.color.ui_msg_divider_line_color);
        mLinePaint.setColor(mDividerLineColor);
        mLineWidth = context.getResources().getDimensionPixelOffset(R.dimen.ui_msg_divider_line_width);
        mLineMarginLeft = context.getResources().getDimensionPixelOffset(R.dimen.ui_msg_divider_line_margin_right);
        mLineMarginRight = context.getResources().getDimensionPixelOffset(R.dimen.ui_msg_divider_line_margin_right);
        mLineMarginTop = context.getResources().getDimensionPixelOffset(R.dimen.ui_msg_divider_line_margin_top);
        mLineMarginBottom = context.getResources().getDimensionPixelOffset(R.dimen.ui_msg_divider_line_margin_bottom);
        mListMarginTop = context.getResources().getDimensionPixelOffset(R.dimen.ui_msg_divider_listview_margin_top);
        mLineWidthBig = context.getResources().getDimensionPixelOffset(R.dimen.ui_msg_divider_line_width_big);

    }

    private void drawLine(Canvas canvas, View child) {
        int left = child.getLeft() + mLineMarginLeft;
        // The rectangle ends at the child's top and rises mLineWidth pixels above it, so it sits
        // in the gap above the item; for example, top 200 and width 2 cover rows 198 to 200.
        int top = child.getTop() - mLineWidth;
        int right = child.getRight() - mLineMarginRight;
        int bottom = child.getTop();
        mLinePaint.setColor(mDividerLineColor);
        canvas.drawRect(left, top, right, bottom, mLinePaint);
    }


    private void drawNewLine(Canvas canvas, View child) {
        int left = child.getLeft();
        int top = child.getTop() - mLineWidthBig;
        int right = child.getRight();
        int bottom = child.getTop();

        // The colour must be set here because drawLine switches the shared Paint to the other
        // colour.
        mLinePaint.setColor(mDividerLineColorF2);
        canvas.drawRect(left, top, right, bottom, mLinePaint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A single-item list gets no spacing, matching onDraw, which draws nothing in that case.
        if (parent.getAdapter().getItemCount() == 1) {
            return;
        }

        outRect.top = mLineMarginTop;
        outRect.bottom = mLineMarginBottom;


    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (parent.getAdapter().getItemCount() == 1) {
            return;
        }

        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Adapter position 0 is skipped so no divider appears above the first item; children
            // being removed report a negative position and are skipped too.
            if (parent.getChildAdapterPosition(child) > 0) {
                if (CardManager.INSTANCE.getDividerLineItemPresenter().newDrawLine()) {
                    drawNewLine(c, child);
                } else {
                    drawLine(c, child);
                }
            }
        }
    }


}
