/*
 * Reserves room after each RecyclerView item for a divider drawable, below the item in vertical
 * mode and to its right otherwise, sized by the drawable's intrinsic height or width.
 */
package app.delivery.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;

    /**
     * Any value other than VERTICAL, not only HORIZONTAL, takes the horizontal branch.
     */
    public int orientation = RecyclerView.VERTICAL;

    /**
     * Constructor for DividerItemDecoration.
     *
     * @param context Context, not used.
     * @param divider The divider drawable.
     */
    public DividerItemDecoration(Context context, Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //这里呢，我们将其偏移出来一个分割线所占的矩形的位置，用来存放分割线
        //偏移
        if (orientation == RecyclerView.VERTICAL) {
            // For a drawable 2 px tall, every item gets a 2 px bottom inset and no other offset.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
    }

    public void setOrientation(int orientation) {
        // Read on each getItemOffsets call, so it applies to later layouts.
        this.orientation = orientation;
    }
}
