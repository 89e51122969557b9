/*
 * Sets item spacing for a list. Ordinary items get the spacing above and below. Zero-offset items
 * keep the rect as passed in. Headers get negative left and right offsets so they extend outward.
 */
package app.search.result;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import srp.list.decoration.ListItemDecoration;
import app.list.padding.ListPaddingProvider;

public class GridItemDecoration extends ListItemDecoration {

    public GridItemDecoration(int space) {
        super(space);
    }

    @Override
    public void applyZeroOffset(Rect outRect) {
    }

    @Override
    public void applyDefaultOffset(View view, Rect outRect) {
        outRect.top = getSpacing();
        outRect.bottom = getSpacing();
    }

    @Override
    public void applyHeaderOffset(ViewGroup parent, Rect outRect) {
        int space = getSpacing();
        if (space == 0) {
            outRect.right = outRect.left = 0;
        } else {
            // For example, spacing 8 with paddingSmall 6 gives left = right = -14. Zero spacing
            // skips the padding term entirely.
            outRect.right = outRect.left = -(space + ListPaddingProvider.paddingSmall);
        }
    }
}
