package app.detail.adapter

import android.view.ViewGroup
import app.common.item.Floor
import com.alibaba.global.detail.ui.ViewHolderFactory

/**
 * Creates a view holder of type [VH] for the given parent.
 */
fun interface ViewHolderCreator<out VH : ViewHolderFactory.Holder<out Floor>> {

    /**
     * Being a fun interface, any lambda taking the parent ViewGroup can implement this.
     */
    fun createViewHolder(parent: ViewGroup): VH

}
