package g.c.h.d.adapter

import android.view.Gravity

object GravityAdjuster {
    /**
     * Only an empty group gets a default; set bits are kept, so 0 becomes START or TOP.
     */
    fun adjustGravity(gravity: Int): Int {
        var gravity = gravity
        if ((gravity and 7) == 0) {
            // The horizontal gravity is no specified. Add START.
            gravity = gravity or Gravity.START
        }
        if ((gravity and 0x70) == 0) {
            // The vertical gravity is no specified. Add TOP.
            gravity = gravity or Gravity.TOP
        }
        return gravity
    }
}
