/*
 * Provides view holders for the supplier component. createViewHolder inflates
 * detail_component_supplier through data binding. SupplierViewHolder assigns a
 * SupplierComponentViewModel to the binding's product variable, together with the shared
 * DetailSpacing object.
 */
package com.taobao.global.detail.components.supplier

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R

import app.detail.adapter.ViewHolderCreator
import app.detail.supplier.SupplierComponentViewModel
import detail.binding.HeaderBinding2
import app.detail.track.DetailSpacing

class SupplierProvider : ViewHolderCreator<SupplierProvider.SupplierViewHolder> {
    override fun createViewHolder(parent: ViewGroup): SupplierViewHolder {
        return SupplierViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.detail_component_supplier,
                parent,
                false
            )
        )
    }

    class SupplierViewHolder(private val binding: HeaderBinding2) :
            DataBindingViewHolder<SupplierComponentViewModel>(binding) {
        override fun bindViewModel(viewModel: SupplierComponentViewModel?) {
            // A null view model returns early, leaving product and spacing as the binding last had
            // them.
            if (viewModel == null) return
            binding.product = viewModel
            binding.spacing = DetailSpacing
        }
    }
}
