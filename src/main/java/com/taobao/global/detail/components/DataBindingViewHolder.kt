/*
 * Base holder for data-bound rows. On each bind it logs, gives the binding the holder's lifecycle
 * owner so LiveData expressions update, and delegates to the parent bind. It then flushes pending
 * bindings so the views show the new data at once.
 */
package com.taobao.global.detail.components

import androidx.databinding.ViewDataBinding
import app.common.item.Floor
import app.util.Logger
import com.alibaba.global.detail.ui.ViewHolderFactory

abstract class DataBindingViewHolder<T : Floor>(
    private val binding: ViewDataBinding
) : ViewHolderFactory.Holder<T>(binding.root) {

    override fun bind(t: Floor?, position: Int, payload: List<Any>?) {
        Logger.debug("DataBindingViewHolder", "onBind, position: $position, view model: ${t?.floorName}")
        binding.lifecycleOwner = lifecycleOwner
        super.bind(t, position, payload)
        binding.executePendingBindings()
    }

}
