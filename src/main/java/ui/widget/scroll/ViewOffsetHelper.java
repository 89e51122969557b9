package ui.widget.scroll;

import android.os.Build;
import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
/**
 * Helper utility class which helps to apply offsets to views.
 */
public class ViewOffsetHelper {
    public final View view;

    public int layoutTop;

    public int layoutLeft;

    public int topOffset;

    public int leftOffset;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Moves the translation by one pixel and back, so the net translation is unchanged.
     */
    public static void forceRedraw(View view) {
        float translationY = view.getTranslationY();
        view.setTranslationY(translationY + 1.0f);
        view.setTranslationY(translationY);
    }

    /**
     * Capture the current View offset values. Once called, calls to {@link #setTopOffset(int)} and
     * {@link #setLeftOffset(int)} are self-compensitive.
     */
    public void captureLayout() {
        // Call this after layout. Until then layoutTop and layoutLeft are zero.
        layoutTop = view.getTop();
        layoutLeft = view.getLeft();
        applyOffsets();
    }

    /**
     * Set the current left offset in pixels
     * @return true if the left offset has changed
     */
    public boolean setLeftOffset(int offset) {
        // An unchanged offset returns false and is not reapplied.
        if (leftOffset != offset) {
            this.leftOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    /**
     * Set the current top offset in pixels
     * @return true if the top offset has changed
     */
    public boolean setTopOffset(int offset) {
        if (topOffset != offset) {
            this.topOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    /**
     * Apply the latest values set in this helper.
     */
    public final void applyOffsets() {
        int currentTop = view.getTop();
        // Passes the offset minus the displacement since capture. For example, topOffset 30,
        // layoutTop 100 and a current top of 110 give 20.
        ViewCompat.offsetTopAndBottom(
                view, topOffset - (currentTop - layoutTop));

        int currentLeft = view.getLeft();
        ViewCompat.offsetLeftAndRight(
                view, leftOffset - (currentLeft - layoutLeft));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23, nudge the translation to force the view and its parent to redraw.
            forceRedraw(view);

            ViewParent parent = view.getParent();
            // A parent is nudged only when it is a View.
            if (parent instanceof View) {
                forceRedraw((View) parent);
            }
        }
    }
}
