/*
 * Gives every RecyclerView item the same left and right gap, plus a bottom gap that depends on
 * what the item holds. An item that is a FrameLayout is classed by its first child's id as a
 * blank, header or footer slot, and those slots get no bottom gap. Every other item gets twice the
 * spacing. The apply methods are public so that subclasses can override a single case.
 */
package srp.list.decoration;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.tmoversea.android.R;

public class ListItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * This is the base gap in pixels, read on each getItemOffsets call, so setSpacing takes effect
     * on the next layout pass.
     */
    public int spacing;

    public ListItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public int getSpacing() {
        return spacing;
    }


    public void applyZeroOffset(Rect outRect) {
        outRect.bottom = 0;
    }

    public void applyDefaultOffset(View view, Rect outRect) {
        // With a spacing of 8, a regular item gets 16 below it, double its side gap.
        outRect.bottom = spacing * 2;
    }

    public void applyHeaderOffset(ViewGroup view, Rect outRect) {
        outRect.bottom = 0;
    }

    public void applyFooterOffset(ViewGroup view, Rect outRect) {
        outRect.bottom = 0;
    }

    public void applyHorizontalOffset(Rect outRect) {
        outRect.right = outRect.left = spacing;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        applyHorizontalOffset(outRect);

        if (view instanceof FrameLayout) {
            FrameLayout container = (FrameLayout) view;
            if (container.getChildCount() > 0) {
                View child = container.getChildAt(0);
                int id = child.getId();

                if (id == R.id.libsf_srp_list_blank) {
                    applyZeroOffset(outRect);
                    return;
                }

                // The header and footer branches cast the child, so a child with these ids must be
                // a FrameLayout.
                if (id == R.id.libsf_srp_list_header_container) {
                    applyHeaderOffset((FrameLayout) child, outRect);
                    return;
                }

                if (id == R.id.libsf_srp_list_footer_container) {
                    applyFooterOffset((FrameLayout) child, outRect);
                    return;
                }
            }
        }
        applyDefaultOffset(view, outRect);
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }
}
