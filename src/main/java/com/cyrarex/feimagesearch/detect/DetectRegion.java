package com.cyrarex.feimagesearch.detect;

import android.graphics.RectF;

/**
 * Which part of a detected region a touch falls on: an edge (to resize it) or its inside.
 */
public class DetectRegion {

    /** Parts of a region. */
    public enum Point {
        LEFT, TOP, RIGHT, BOTTOM, CENTER, NONE
    }

    /** How close, in pixels, a touch must be to an edge to grab it. */
    public static final int TOUCH_SLOP = 48;

    public static Point hitTest(RectF region, int x, int y) {
        if (region == null || x < region.left - TOUCH_SLOP || x > region.right + TOUCH_SLOP
                || y < region.top - TOUCH_SLOP || y > region.bottom + TOUCH_SLOP) {
            return Point.NONE;
        }
        if (Math.abs(x - region.left) <= TOUCH_SLOP) {
            return Point.LEFT;
        }
        if (Math.abs(x - region.right) <= TOUCH_SLOP) {
            return Point.RIGHT;
        }
        if (Math.abs(y - region.top) <= TOUCH_SLOP) {
            return Point.TOP;
        }
        if (Math.abs(y - region.bottom) <= TOUCH_SLOP) {
            return Point.BOTTOM;
        }
        return region.contains(x, y) ? Point.CENTER : Point.NONE;
    }
}
