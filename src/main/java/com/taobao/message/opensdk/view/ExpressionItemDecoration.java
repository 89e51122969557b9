package com.taobao.message.opensdk.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a sticker or emoji grid: the horizontal gap is shared out evenly between the cells of
 * a row (with the same gap at both edges), the vertical gap sits above each row.
 */
public class ExpressionItemDecoration extends RecyclerView.ItemDecoration {
    public final int horizontal;
    public final int vertical;
    public final int column;

    public ExpressionItemDecoration(int horizontal, int vertical, int column) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.column = column;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0 || column <= 0) {
            return;
        }
        int col = position % column;
        outRect.left = horizontal - col * horizontal / column;
        outRect.right = (col + 1) * horizontal / column;
        outRect.top = vertical;
    }
}
