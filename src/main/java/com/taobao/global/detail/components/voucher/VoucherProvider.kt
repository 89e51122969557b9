/*
 * Supplies view holders for the voucher component. The voucher layout is inflated through data
 * binding without being attached to the parent, and each bind only hands the VoucherViewModel,
 * which may be null, to the binding.
 */
package com.taobao.global.detail.components.voucher

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.detail.adapter.ViewHolderCreator
import detail.binding.VoucherBinding
import com.alibaba.global.detail.components.voucher.VoucherViewModel
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R

class VoucherProvider : ViewHolderCreator<VoucherProvider.VoucherViewHolder> {
    override fun createViewHolder(parent: ViewGroup): VoucherViewHolder {
        val binding: VoucherBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.detail_component_voucher,
            parent,
            false
        )
        return VoucherViewHolder(binding)
    }

    class VoucherViewHolder(val binding: VoucherBinding) :
        DataBindingViewHolder<VoucherViewModel>(binding) {
        override fun bindViewModel(viewModel: VoucherViewModel?) {
            // No other view work happens on bind, so any change to the view comes through the
            // binding.
            binding.viewModel = viewModel
        }
    }
}
