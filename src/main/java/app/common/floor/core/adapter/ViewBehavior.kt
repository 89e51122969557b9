package app.common.floor.core.adapter

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * The CoordinatorLayout behavior set on this view's layout params; null outside a
 * CoordinatorLayout or when none is set.
 */
fun View.getBehavior(): CoordinatorLayout.Behavior<*>? =
    (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
