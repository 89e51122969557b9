/*
 * Builds view holders for the seller component. The layout is inflated through data binding, and
 * each bind sets the seller model and DetailSpacing on the binding, then shows or hides the rating
 * bar from the model's level fields.
 */
package com.taobao.global.detail.components.seller

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R
import detail.seller.SellerLevelViewModel
import detail.binding.SellerBinding
import app.detail.track.DetailSpacing
import app.detail.adapter.ViewHolderCreator

class SellerProvider : ViewHolderCreator<SellerProvider.StoreViewHolder> {
    override fun createViewHolder(parent: ViewGroup): StoreViewHolder {
        // The view is not attached to parent at inflation, because the list adds the view itself.
        val binding: SellerBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.detail_component_seller, parent, false)
        return StoreViewHolder(binding)
    }

    class StoreViewHolder(val binding: SellerBinding) :
        DataBindingViewHolder<SellerLevelViewModel>(binding) {
        override fun bindViewModel(model: SellerLevelViewModel?) {
            binding.setSellerModel(model)
            binding.setLayoutConfig(DetailSpacing)
            // The rating is made visible only when both levelType and levelDegree are non-null.
            // Otherwise it is hidden, so no value from an earlier bind is shown.
            if (model?.levelType != null && model.levelDegree != null) {
                binding.ratingBar.visibility = View.VISIBLE
                // Both strings are parsed to ints, with 0 and -1 as the fallbacks. For example,
                // levelType "3" with levelDegree "x" gives showRating(3, -1), and an unparsable
                // levelType gives 0.
                binding.ratingBar.showRating(model.levelType.toIntOrNull() ?: 0, model.levelDegree.toIntOrNull() ?: -1)
            } else {
                binding.ratingBar.visibility = View.GONE
            }
        }
    }
}
