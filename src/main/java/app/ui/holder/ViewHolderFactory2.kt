/*
 * Creates a view holder of type VH for a given parent ViewGroup.
 */
package app.ui.holder

import android.view.ViewGroup
import com.tmall.falsework.imageviewer.BaseViewHolder

interface ViewHolderFactory2<VH : BaseViewHolder> {
    fun createViewHolder(parent: ViewGroup): VH
}
