/*
 * Builds the delivery section of the detail list and keeps its rows in step with a
 * DeliveryFloorViewModel. createViewHolder sends an exposure tracking event and then inflates the
 * section layout. The holder, when a view model is bound, observes its mainPageItems with the
 * holder's lifecycleOwner and reconciles the container's rows on each emission, wrapping each item
 * in a DeliveryInfo.
 */
package com.taobao.global.detail.components.delivery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.detail.adapter.ViewHolderCreator
import g.c.h.c.page.delivery.DeliveryInfo
import app.util.NullSafe.runIfAllNotNull
import detail.binding.RatingModelBindingBase
import detail.binding.TitleBarrierBinding
import detail.floor.delivery.DeliveryFloorViewModel
import app.detail.track.DetailSpacing
import app.detail.track.ProductTracker
import com.alibaba.global.detail.components.delivery.DeliveryDataModel
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R

class DeliveryProvider:ViewHolderCreator<DeliveryProvider.Holder> {

    override fun createViewHolder(parent: ViewGroup): Holder {

        // This event fires once per created holder, not per bind, so a holder that is reused for a
        // new item does not send it again.
        ProductTracker.send("/a2w01.detail.detail-logistics-exposure",
            mapOf("spm" to "a2w01.detail.detail-logistics-exposure.0"))

        val binding : RatingModelBindingBase = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
            R.layout.detail_component_delivery,parent,false)
        return Holder(binding)
    }

    class Holder(internal val binding: RatingModelBindingBase) : DataBindingViewHolder<DeliveryFloorViewModel>(binding) {

        private val inflater: LayoutInflater by lazy { LayoutInflater.from(itemView.context) }

        private fun renderItems(container: ViewGroup, itemList: List<DeliveryDataModel.DeliveryItem>?) {
            val needItems = itemList?.size ?: 0
            val currentItems = container.childCount

            // Grow or shrink the container so it holds exactly one child per item
            if (currentItems < needItems) {
                repeat(needItems - currentItems) {
                    // If no binding comes back, that iteration is skipped and the row gets no
                    // lifecycleOwner.
                    val binding
                            : TitleBarrierBinding = DataBindingUtil.inflate(
                        inflater,
                        R.layout.detail_component_delivery_item,
                        container,
                        true
                    ) ?: return@repeat
                    // Gives each new row the holder's lifecycleOwner so LiveData used in the row
                    // layout can update it.
                    binding.lifecycleOwner = lifecycleOwner
                }
            } else if (currentItems > needItems) {
                // Rows are removed from the front, so with 4 children and 1 item the first three
                // go.
                container.removeViews(0, currentItems - needItems)
            }
            itemList?.forEachIndexed { index,buyerShowItem ->
                val binding = DataBindingUtil.getBinding<TitleBarrierBinding>(container.getChildAt(index))
                    ?: return@forEachIndexed
                // A new DeliveryInfo is built and set on every emission, even when the item is
                // unchanged.
                binding.summaryModel = DeliveryInfo(buyerShowItem)
                binding.executePendingBindings()
            }

        }

        override fun bindViewModel(vm: DeliveryFloorViewModel?) {
            // A null view model leaves the previous one and its observer in place.
            if (vm == null) return
            // Detach from the previously bound view model before switching
            runIfAllNotNull(binding.model, lifecycleOwner) {
                ui, lco -> ui.mainPageItems.removeObservers(lco)
            }
            binding.model = vm
            // Every bind sets the same DetailSpacing object as the itemModel.
            binding.itemModel = DetailSpacing
            runIfAllNotNull(binding.model, lifecycleOwner) {
                ui, lco -> ui.mainPageItems.observe(lco, Observer<List<DeliveryDataModel.DeliveryItem>?> {
                    renderItems(binding.container,it)
                })
            }

        }
    }

}
