/*
 * Shows a view only when visible is exactly true; null or false gives GONE, or INVISIBLE, which
 * keeps its layout space.
 */
@file:JvmName("ViewVisibility")

package app.databinding.adapter

import android.view.View

fun setVisibleIf(view: View, visible: Boolean?) {
    view.visibility = if (visible == true) View.VISIBLE else View.GONE
}

fun setInvisibleIf(view: View, visible: Boolean?) {
    view.visibility = if (visible == true) View.VISIBLE else View.INVISIBLE
}
