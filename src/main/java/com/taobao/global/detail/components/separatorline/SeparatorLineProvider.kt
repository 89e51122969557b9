/*
 * Creates view holders for a separator line component. createViewHolder inflates
 * detail_component_separator_line through data binding, and the nested Holder later passes a
 * SeparatorLineViewModel to that binding, which drives what the layout shows.
 */
package com.taobao.global.detail.components.separatorline

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.alibaba.global.detail.components.separatorline.SeparatorLineViewModel
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R

import app.detail.adapter.ViewHolderCreator
import detail.binding.AbstractSeparatorLineBinding

class SeparatorLineProvider :
    ViewHolderCreator<SeparatorLineProvider.Holder> {
    override fun createViewHolder(parent: ViewGroup): Holder {
        // Passing false keeps the inflated root detached, so parent only supplies the context and
        // layout params.
        return Holder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.detail_component_separator_line,
                parent,
                false
            )
        )
    }

    class Holder(private val binding: AbstractSeparatorLineBinding) :
            DataBindingViewHolder<SeparatorLineViewModel>(binding) {
        override fun bindViewModel(viewModel: SeparatorLineViewModel?) {
            // A null model returns before the binding is touched, so a reused holder keeps the
            // model it last showed.
            if (viewModel == null) return
            binding.viewModel = viewModel
        }
    }
}
