/*
 * Inflates the variations section layout and builds a view holder that shows a bound model's image
 * list in a recycler view. Clicking any image triggers the `itemClicker` of whichever model is
 * bound at that moment. `bindViewModel` stops observing the old model's `images` before it swaps
 * in the new model, then observes the new model so each emitted list replaces the adapter's
 * images.
 */
package com.taobao.global.detail.components.variations

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import detail.binding.SectionBinding
import app.detail.variations.VariationImageAdapter
import app.detail.variations.VariationsDetailViewModel
import app.detail.track.DetailSpacing
import app.detail.adapter.ViewHolderCreator
import app.util.NullSafe
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R

class VariationsProvider : ViewHolderCreator<VariationsProvider.VariationsViewHolder> {

    override fun createViewHolder(parent: ViewGroup): VariationsViewHolder {
        // The `as` cast throws `ClassCastException` if the inflated layout's generated binding is
        // not a `SectionBinding`.
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.detail_component_variations,
                parent, false
            ) as SectionBinding
        return VariationsViewHolder(binding)
    }

    class VariationsViewHolder(private val binding: SectionBinding) :
        DataBindingViewHolder<VariationsDetailViewModel>(binding) {

        /**
         * The click handler reads `binding.sectionModel` when the click happens, not when the
         * holder is built. It therefore follows rebinding, and it does nothing while no model (or
         * no clicker) is bound.
         */
        private val adapter = VariationImageAdapter {
            binding.sectionModel?.itemClicker?.trigger()
        }

        init {
            binding.recyclerView.adapter = adapter
        }

        /**
         * The order matters: observers must be removed while `binding.sectionModel` still holds
         * the old model. Once `setSectionModel` runs, the old LiveData can no longer be reached,
         * and it would keep pushing images into this shared adapter.
         */
        override fun bindViewModel(viewModel: VariationsDetailViewModel?) {
            // Detach observers of the previously bound model before binding the new one
            NullSafe.runIfAllNotNull(binding.sectionModel, lifecycleOwner) { vm, owner ->
                vm.images.removeObservers(owner)
            }
            binding.setSectionModel(viewModel)

            binding.setLayoutConfig(DetailSpacing)

            // If `lifecycleOwner` or the new model is null, nothing is observed and the adapter
            // keeps its previous images.
            NullSafe.runIfAllNotNull(binding.sectionModel, lifecycleOwner) { vm, owner ->
                vm.images.observe(owner, object : Observer<List<String>?> {
                    override fun onChanged(images: List<String>?) {
                        // A null emission becomes an empty list, so the adapter is cleared rather
                        // than left with stale images.
                        adapter.updateImages(images ?: emptyList(), itemView.context)
                    }
                })
            }
        }
    }

}
