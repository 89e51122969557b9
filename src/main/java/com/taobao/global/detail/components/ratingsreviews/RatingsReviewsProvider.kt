/*
 * Creates the ratings and reviews view holder and keeps its container's item views matching the
 * bound model's reviews list. Each bind removes the old model's reviews observers for the
 * lifecycle owner, swaps in the new model, and observes its reviews. Each emission resizes the
 * container and rebinds the items that changed. Both the removal and the new observation run only
 * when the model and lifecycleOwner are non-null.
 */
package com.taobao.global.detail.components.ratingsreviews

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.alibaba.global.detail.components.ratingsreviews.RatingsReviewsViewModel
import com.alibaba.global.detail.components.ratingsreviews.ReviewItem
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R
import app.detail.adapter.ViewHolderCreator
import app.util.NullSafe
import detail.binding.RatingsReviewsBindingBase
import detail.binding.ReviewItemBinding

class RatingsReviewsProvider: ViewHolderCreator<RatingsReviewsProvider.RatingsReviewsViewHolder> {

    override fun createViewHolder(parent: ViewGroup): RatingsReviewsViewHolder {
        return RatingsReviewsViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(
                    parent.context
                ), R.layout.detail_component_ratings_reviews, parent, false
            )
        )
    }

    class RatingsReviewsViewHolder(private val binding: RatingsReviewsBindingBase): DataBindingViewHolder<RatingsReviewsViewModel>(binding) {

        /**
         * Created on first use from the item view's context. It is only needed when item views are
         * inflated.
         */
        private val inflater by lazy {
            LayoutInflater.from(itemView.context)
        }

        override fun bindViewModel(model: RatingsReviewsViewModel?) {
            // 避免重复observe
            NullSafe.runIfAllNotNull(binding.viewModel, lifecycleOwner) { vm, owner ->
                vm.reviews.removeObservers(owner)
            }

            binding.viewModel = model

            NullSafe.runIfAllNotNull(binding.viewModel, lifecycleOwner) { vm, owner ->
                vm.reviews.observe(owner) { reviews ->
                    updateReviewViews(binding.container, reviews)
                }
            }
        }

        // 按评论数量增删子视图，再把每条评论绑定到对应的子视图
        private fun updateReviewViews(container: ViewGroup, reviews: List<ReviewItem>?) {
            // Null reviews count as 0, which removes every child. With 1 child and 3 reviews, 2
            // item layouts are inflated and attached. With 5 children and 3 reviews, the first 2
            // children are removed.
            val size = reviews?.size ?: 0
            var childCount = container.childCount
            if (childCount < size) {
                while (childCount < size) {
                    DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.detail_component_ratings_reviews_item, container, true)
                    childCount++
                }
            } else if (childCount > size) {
                container.removeViews(0, childCount - size)
            }
            // Children are reused by position. An item is rebound only when it differs by equals
            // from the bound one, and children without a ReviewItemBinding are skipped.
            reviews?.forEachIndexed { index, item ->
                val itemBinding = DataBindingUtil.getBinding<ReviewItemBinding>(container.getChildAt(index))
                if (itemBinding != null && itemBinding.item != item) {
                    itemBinding.item = item
                    itemBinding.executePendingBindings()
                }
            }
        }


    }


}
