/*
 * Supplies a view holder that keeps a container of service item views in step with a bound view
 * model's list. createViewHolder inflates the service layout through data binding and wraps it in
 * ServiceViewHolder. bindViewModel removes the observers on the previous model's mainPageItems and
 * then observes the new model's list with the current lifecycleOwner. Each emission runs
 * updateServiceItems, which adds or removes child views and rebinds every position, so
 * lifecycleOwner should be attached before binding.
 */
package com.taobao.global.detail.components.service

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.detail.adapter.ViewHolderCreator
import app.detail.service.ServiceItemBaseViewModel
import app.util.NullSafe.runIfAllNotNull
import detail.service.ServicePopupViewModel
import detail.binding.GalleryBaseBinding
import detail.binding.ItemBaseBinding2
import app.detail.track.DetailSpacing
import com.alibaba.global.detail.components.service.ServiceDataModel
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R

class ServiceProvider : ViewHolderCreator<ServiceProvider.ServiceViewHolder> {
    override fun createViewHolder(parent: ViewGroup): ServiceViewHolder {
        val binding: GalleryBaseBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.detail_component_service, parent, false)
        return ServiceViewHolder(binding)
    }

    class ServiceViewHolder(binding: GalleryBaseBinding) :
        DataBindingViewHolder<ServicePopupViewModel>(binding) {

        val binding = binding
        private val inflater by lazy {
            LayoutInflater.from(itemView.context)
        }

        /**
         * Existing children are reused: missing views are appended, surplus ones are dropped from
         * the front, and then every index is rebound. For example, 2 children and 5 items inflate
         * 3 more, while 5 children and 2 items remove the first 3. A null list counts as 0 items,
         * so every child is removed and nothing is rebound.
         */
        private fun updateServiceItems(container: ViewGroup, serviceItems: List<ServiceDataModel.ServiceItem>?) {
            val newItemCount = serviceItems?.size ?: 0
            val itemCount = container.childCount
            if (itemCount < newItemCount) {
                for (i in itemCount until newItemCount) {
                    // 补齐
                    val view = DataBindingUtil.inflate<ItemBaseBinding2>(
                        inflater, R.layout.detail_component_service_item, container, true
                    )
                    // Children take the owner that is current when they are inflated, so their
                    // LiveData expressions update; children inflated earlier keep the owner they
                    // were given then.
                    view?.setLifecycleOwner(lifecycleOwner)
                }
            } else if (itemCount > newItemCount) {
                // 多余的删除
                container.removeViews(0, itemCount - newItemCount)
            }

            serviceItems?.forEachIndexed { index, item ->
                DataBindingUtil.getBinding<ItemBaseBinding2>(container.getChildAt(index))?.let {
                    it.itemModel = ServiceItemBaseViewModel(item)
                    // Applies the new model at once, so the views show it before the next frame.
                    it.executePendingBindings()
                }
            }
        }

        override fun bindViewModel(viewModel: ServicePopupViewModel?) {
            // Stop observing the previously bound view model
            runIfAllNotNull(binding.viewModel, lifecycleOwner) { vm, owner -> vm.mainPageItems.removeObservers(owner) }
            binding.viewModel = viewModel
            binding.data = DetailSpacing
            runIfAllNotNull(viewModel, lifecycleOwner) { vm, owner ->
                vm.mainPageItems.observe(owner, Observer { serviceItems ->
                    val container = binding.container
                    updateServiceItems(container, serviceItems)
                })
            }
        }
    }
}
