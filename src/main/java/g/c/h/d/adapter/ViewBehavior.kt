/*
 * Reads a view's CoordinatorLayout behavior; it is null when the layout params are of another
 * type.
 */
package g.c.h.d.adapter

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

val View.behavior: CoordinatorLayout.Behavior<View>?
    get() = (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as CoordinatorLayout.Behavior<View>?
