/*
 * Spaces quick-reply items horizontally. Every item gets spacing on its right, and only the first
 * item also gets it on its left, so spacing 8 gives 8|item|8|item|8. Top and bottom offsets are
 * always zero.
 */
package app.quickreply.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class QuickReplySpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public QuickReplySpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = spacing;
        } else {
            outRect.left = 0;
        }
        outRect.right = spacing;
        outRect.bottom = 0;
        outRect.top = 0;
    }


}
