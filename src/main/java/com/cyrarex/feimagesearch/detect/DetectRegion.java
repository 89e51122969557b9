package com.cyrarex.feimagesearch.detect;

import android.graphics.RectF;

/**
 * Which part of a detected region a touch falls on: a corner or an edge (to resize it) or its
 * inside.
 */
public class DetectRegion {

    /** Parts of a region. */
    public enum Point {
        LEFT, TOP, RIGHT, BOTTOM, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM, CENTER, NONE
    }

    /** How close, in pixels, a touch must be to an edge to grab it. */
    public static final int TOUCH_SLOP = 48;

    public static Point hitTest(RectF region, int x, int y) {
        if (region == null || x < region.left - TOUCH_SLOP || x > region.right + TOUCH_SLOP
                || y < region.top - TOUCH_SLOP || y > region.bottom + TOUCH_SLOP) {
            return Point.NONE;
        }
        boolean left = Math.abs(x - region.left) <= TOUCH_SLOP;
        boolean right = !left && Math.abs(x - region.right) <= TOUCH_SLOP;
        boolean top = Math.abs(y - region.top) <= TOUCH_SLOP;
        boolean bottom = !top && Math.abs(y - region.bottom) <= TOUCH_SLOP;
        if (left) {
            return top ? Point.LEFT_TOP : bottom ? Point.LEFT_BOTTOM : Point.LEFT;
        }
        if (right) {
            return top ? Point.RIGHT_TOP : bottom ? Point.RIGHT_BOTTOM : Point.RIGHT;
        }
        if (top) {
            return Point.TOP;
        }
        if (bottom) {
            return Point.BOTTOM;
        }
        return region.contains(x, y) ? Point.CENTER : Point.NONE;
    }
}
