/*
 * Builds the buyer-show section of the detail list and keeps its rows in step with a view model.
 * createViewHolder inflates the section layout, and the holder, once a BuyerShowViewModel is
 * bound, observes its items LiveData with the holder's lifecycleOwner. Each emission reconciles
 * the container's child count with the list and then rebinds each child to its item. Each child's
 * click handler posts the whole list and that child's index back to the bound view model. Binding
 * a new view model first drops the observers on the old one.
 */
package com.taobao.global.detail.components.buyershow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.detail.adapter.ViewHolderCreator
import app.util.NullSafe.runIfAllNotNull
import detail.binding.BuyerShowBinding
import detail.binding.BuyerShowItemBinding
import com.alibaba.global.detail.components.buyershow.BuyerShowDataModel
import com.alibaba.global.detail.components.buyershow.BuyerShowViewModel
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R

class BuyerShowViewProvider:ViewHolderCreator<BuyerShowViewProvider.BuyerShowViewHolder>{

    override fun createViewHolder(parent: ViewGroup): BuyerShowViewHolder {
        val binding : BuyerShowBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.detail_component_buyer_show,parent,false)
        return BuyerShowViewHolder(binding)
    }

    class BuyerShowViewHolder(binding: BuyerShowBinding) : DataBindingViewHolder<BuyerShowViewModel>(binding){

        /**
         * Keeps the binding as a typed property so the viewModel and container can be reached
         * later; the constructor parameter alone is not stored.
         */
        private val binding2: BuyerShowBinding = binding

        private val inflater: LayoutInflater by lazy { LayoutInflater.from(itemView.context) }

        private fun renderItems(container: ViewGroup, itemList: List<BuyerShowDataModel.BuyerShowItem>?) {
            // A null list counts as zero items, so every existing child is removed.
            val needItems = itemList?.size ?: 0
            val currentItems = container.childCount

            // Grow or shrink the container so it holds exactly one child per item
            if (currentItems < needItems) {
                repeat(needItems - currentItems) {
                    // Passing true attaches each new row to the container, so with 2 children and
                    // 5 items three rows are appended.
                    DataBindingUtil.inflate<BuyerShowItemBinding>(
                        inflater,
                        R.layout.detail_component_buyer_show_item,
                        container,
                        true
                    )
                }
            } else if (currentItems > needItems) {
                // Rows are removed from the front, so with 5 children and 2 items the first three
                // go and the last two are reused.
                container.removeViews(0, currentItems - needItems)
            }
            itemList?.forEachIndexed { index,buyerShowItem ->
                val itemBinding =
                    DataBindingUtil.getBinding<BuyerShowItemBinding>(container.getChildAt(index))

                // Only set the item on children whose item changed; the click handler always takes the current list
                if (itemBinding != null) {
                    if (itemBinding.item != buyerShowItem) {
                        itemBinding.item = buyerShowItem
                    }
                    // The handler reads binding2.viewModel at click time, so it posts to whichever
                    // view model is bound then.
                    itemBinding.clickHandler = View.OnClickListener {
                        binding2.viewModel?.postImages(itemList, index)
                    }
                    itemBinding.executePendingBindings()
                }
            }

        }

        override fun bindViewModel(vm: BuyerShowViewModel?) {
            // A null view model leaves the previous one and its observer in place.
            if (vm == null) return
            // Detach from the previously bound view model before switching
            runIfAllNotNull(binding2.viewModel, lifecycleOwner) { ui, lco ->
                ui.items.removeObservers(lco)
            }
            binding2.viewModel = vm
            runIfAllNotNull(binding2.viewModel, lifecycleOwner) { ui, lco ->
                ui.items.observe(lco, Observer<List<BuyerShowDataModel.BuyerShowItem>?> {
                    renderItems(binding2.container,it)
                })
            }
        }

    }
}
