/*
 * Creates view holders for the specifications section. Each createViewHolder call first sends an
 * exposure event through ProductTracker and then inflates detail_component_specifications with
 * data binding. SpecificationsViewHolder later sets the view model and the shared DetailSpacing
 * object on the binding.
 */
package com.taobao.global.detail.components.specifications

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R

import app.detail.adapter.ViewHolderCreator
import detail.specifications.SpecificationsViewModelImpl
import detail.binding.TitleSubtitleBinding
import app.detail.track.DetailSpacing
import app.detail.track.ProductTracker

class SpecificationsProvider :
    ViewHolderCreator<SpecificationsProvider.SpecificationsViewHolder> {
    override fun createViewHolder(parent: ViewGroup): SpecificationsViewHolder {
        // The event is sent when a holder is created, not when it is bound. It therefore fires
        // once per created holder, not once per bindViewModel call.
        ProductTracker.send(
            "/a2w01.detail.detail-specifications-exposure",
            mutableMapOf("spm" to "a2w01.detail.detail-specifications-exposure.0")
        )
        return SpecificationsViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.detail_component_specifications,
                parent,
                false
            )
        )
    }

    class SpecificationsViewHolder(private val binding: TitleSubtitleBinding) :
            DataBindingViewHolder<SpecificationsViewModelImpl>(binding) {
        override fun bindViewModel(viewModel: SpecificationsViewModelImpl?) {
            // Null input returns early and leaves both binding variables unchanged.
            if (viewModel == null) return
            binding.viewModel = viewModel
            binding.item = DetailSpacing
        }
    }
}
