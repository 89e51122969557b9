/*
 * Builds view holders for the small rating row. createViewHolder inflates
 * detail_component_small_rating through data binding. Each time RatingInfoViewHolder is bound, it
 * fills the binding with a DetailSmallRatingViewModel and the shared DetailSpacing object.
 */
package com.taobao.global.detail.components.smallrating

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R

import app.detail.adapter.ViewHolderCreator
import detail.smallrating.DetailSmallRatingViewModel
import detail.binding.ItemSummaryBinding
import app.detail.track.DetailSpacing

class SmallRatingProvider :
    ViewHolderCreator<SmallRatingProvider.RatingInfoViewHolder> {
    override fun createViewHolder(parent: ViewGroup): RatingInfoViewHolder {
        return RatingInfoViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.detail_component_small_rating,
                parent,
                false
            )
        )
    }

    class RatingInfoViewHolder(private val binding: ItemSummaryBinding) :
            DataBindingViewHolder<DetailSmallRatingViewModel>(binding) {
        override fun bindViewModel(viewModel: DetailSmallRatingViewModel?) {
            // A null model returns before either variable is set, so the binding keeps its
            // previous values.
            if (viewModel == null) return
            binding.itemModel = viewModel
            binding.detailInfo = DetailSpacing
        }
    }
}
