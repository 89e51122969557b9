package g.c.h.d.adapter

import android.view.View
import androidx.core.view.ViewCompat

/**
 * Moves a [android.view.View] by vertical and horizontal offsets relative to its captured
 * layout position.
 */
internal class ViewOffsetHelper(private val view: View) {
    /**
     * Offsets are absolute, measured from the captured position, not added up.
     */
    private var verticalOffset = 0
    private var horizontalOffset = 0
    private var savedLeft = 0
    private var savedTop = 0

    /**
     * Capture the original layout position, and then apply any offsets.
     */
    fun captureLayout() {
        // Call after layout; the current top and left become the base for all offsets.
        savedTop = view.top
        savedLeft = view.left
        applyOffsets()
    }

    /**
     * Apply the current offsets to the view. By using this, it allows us to apply offsets without
     * worrying about interfering with the original layout.
     */
    fun applyOffsets() {
        // Subtract how far the view has already moved from its captured position
        ViewCompat.e0(view, verticalOffset - (view.top - savedTop))
        // For example, savedTop 100, top 104, offset 10 passes 6, leaving the view 10 below.
        ViewCompat.d0(view, horizontalOffset - (view.left - savedLeft))
    }

    /**
     * Set the absolute vertical offset. This is applied relative to the captured layout position.
     *
     * @param offset the vertical offset in pixels.
     * @return true if the offset has changed.
     */
    fun setVerticalOffset(offset: Int): Boolean {
        // An unchanged value returns false without touching the view.
        if (verticalOffset != offset) {
            verticalOffset = offset
            applyOffsets()
            return true
        }
        return false
    }

    /**
     * Set the absolute horizontal offset. This is applied relative to the captured layout position.
     *
     * @param offset the horizontal offset in pixels.
     * @return true if the offset has changed
     */
    fun setHorizontalOffset(offset: Int): Boolean {
        // An unchanged value returns false without touching the view.
        if (horizontalOffset != offset) {
            horizontalOffset = offset
            applyOffsets()
            return true
        }
        return false
    }

    fun getVerticalOffset(): Int {
        return verticalOffset
    }

    fun getHorizontalOffset(): Int {
        return horizontalOffset
    }
}
