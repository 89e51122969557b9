/*
 * Builds view holders for the price component. The layout is inflated through data binding, and
 * each bind sets the price model and DetailSpacing on the binding, then rebuilds the horizontal
 * benefits list from the model's benefits.
 */
package com.taobao.global.detail.components.price

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R
import app.detail.price2.BenefitAdapter
import detail.binding.PriceBaseBinding
import app.detail.track.DetailSpacing
import app.detail.adapter.ViewHolderCreator

class PriceProvider : ViewHolderCreator<PriceProvider.PriceViewHolder> {
    override fun createViewHolder(parent: ViewGroup): PriceViewHolder {
        // The view is inflated without attaching to parent, because the list adds the view itself.
        val binding: PriceBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.detail_component_price, parent, false)
        return PriceViewHolder(binding)
    }

    class PriceViewHolder(val binding: PriceBaseBinding) :
        DataBindingViewHolder<TmgPriceViewModel>(binding) {
        override fun bindViewModel(model: TmgPriceViewModel?) {
            binding.viewModel = model
            binding.priceInfo = DetailSpacing
            // Benefits are shown only when model, data, bizData and benefits are all non-null.
            // Otherwise rvBenefits is left without an adapter, so a recycled holder shows no
            // benefits from its previous bind.
            binding.benefitsList.setAdapter(null)
            if (model != null) {
                val componentData: TmgPriceDataModel? = model.data
                if (componentData != null) {
                    val bizData = componentData.bizData
                    if (bizData != null) {
                        val benefits = bizData.benefits
                        if (benefits != null) {
                            // A new horizontal LinearLayoutManager is set on each bind that has
                            // benefits, replacing any manager from an earlier bind.
                            binding.benefitsList.setLayoutManager(LinearLayoutManager(binding.benefitsList.context).apply {
                                orientation = RecyclerView.HORIZONTAL
                            })
                            // Each such bind creates a fresh BenefitAdapter, so no items carry
                            // over from an earlier bind. The data is handed over only after the
                            // adapter is attached.
                            val adapter = BenefitAdapter()
                            binding.benefitsList.setAdapter(adapter)
                            adapter.setData(benefits)
                        }
                    }
                }
            }
        }
    }
}
