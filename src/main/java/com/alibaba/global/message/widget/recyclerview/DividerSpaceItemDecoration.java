/*
 * Puts optional section labels above list items. A DividerSpaceCallback gives the label for each
 * adapter position. getItemOffsets reserves mTextOffset above items with a label and mGapOffset
 * above those without, and onDraw writes each non-empty label into the space above its item.
 * Without a callback nothing is added, and a one-item list gets neither space nor labels.
 */
package com.alibaba.global.message.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.global.message.R;
import com.alibaba.global.message.utils.DeviceUtil;

/**
 * 消息中心分割线
 */
public class DividerSpaceItemDecoration extends RecyclerView.ItemDecoration {

    public Context mContext;
    public DividerSpaceCallback mDividerSpaceCallback;
    public Paint mTextPaint;
    public int mTextOffset;
    public int mGapOffset;

    public DividerSpaceItemDecoration(Context context, DividerSpaceCallback callback) {
        mContext = context;
        mDividerSpaceCallback = callback;
        mTextPaint = new Paint();
        mTextPaint.setColor(context.getResources().getColor(R.color.laz_msg_divider_text_color));
        // Text size and both offsets come from dimension resources; the label must fit within
        // mTextOffset or it will overlap the item above.
        int textSize = context.getResources().getDimensionPixelOffset(R.dimen.laz_msg_divider_text_size);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setAntiAlias(true);
        mTextOffset = context.getResources().getDimensionPixelOffset(R.dimen.laz_msg_divider_text_offset);
        mGapOffset = context.getResources().getDimensionPixelOffset(R.dimen.laz_msg_divider_gap_offset);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getAdapter().getItemCount() == 1) {
            return;
        }
        if (mDividerSpaceCallback != null) {
            // A view being removed can report -1 here, and the callback receives that value
            // unchanged.
            int position = parent.getChildAdapterPosition(view);
            String text = mDividerSpaceCallback.getDividerText(position);
            if (!TextUtils.isEmpty(text)) {
                outRect.top = mTextOffset;
            } else {
                outRect.top = mGapOffset;
            }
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
            if (mDividerSpaceCallback != null) {
                // The callback is asked again for each visible child on every frame, so its
                // answers must match what getItemOffsets saw or labels land in plain gaps.
                String text = mDividerSpaceCallback.getDividerText(position);
                if (!TextUtils.isEmpty(text)) {
                    drawTextGap(c, view, text);
                }
            }
        }
    }

    private void drawTextGap(Canvas canvas, View view, String text) {
        int left = view.getLeft();
        int top = view.getTop();
        // The same offset, DeviceUtil.dp2px for 10, moves the text right of the item's left edge
        // and lifts its baseline above the item's top.
        int startOffset = DeviceUtil.dp2px(mContext, 10);
        canvas.drawText(text, left + startOffset, top - startOffset, mTextPaint);
    }

    /**
     * An empty or null answer means no label, only a plain mGapOffset gap above that position.
     */
    public interface DividerSpaceCallback {
        /**
         * 获取显示在该位置上方的分割文字
         */
        String getDividerText(int position);
    }
}
