/*
 * List decoration that puts the spacing above and below every default item and leaves horizontal
 * and zero offsets unchanged. It pulls headers outward on both sides by the spacing plus
 * ListPaddingProvider.paddingSmall.
 */
package app.list.padding;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import srp.list.decoration.ListItemDecoration;

public class SpacingDecoration extends ListItemDecoration {
    public SpacingDecoration(int spacing) {
        super(spacing);
    }

    @Override
    public void applyDefaultOffset(View view, Rect offset) {
        offset.top = getSpacing();
        offset.bottom = getSpacing();
    }

    @Override
    public void applyHorizontalOffset(Rect offset) {
    }

    @Override
    public void applyHeaderOffset(ViewGroup parent, Rect offset) {
        // Zero spacing leaves the header offsets at 0 instead of minus paddingSmall.
        offset.left = offset.right = -(getSpacing() == 0 ? 0 : getSpacing() + ListPaddingProvider.paddingSmall);
    }

    @Override
    public void applyZeroOffset(Rect offset) {
    }

}
