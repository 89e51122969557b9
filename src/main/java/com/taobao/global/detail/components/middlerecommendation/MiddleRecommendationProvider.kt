/*
 * Shows the middle recommendations as a grid of item views inside a flex container. The holder
 * binds the view model and spacing, then observes the model's recommendation list. On each change,
 * the holder reads the current currency sign and cuts the list to at most six entries or pads it
 * with nulls to full rows of three. It then grows or shrinks the container's children to that
 * count. Each item binding gets its product, the price text and a click listener that passes the
 * product's link back to the view model.
 */
package com.taobao.global.detail.components.middlerecommendation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.detail.adapter.ViewHolderCreator
import app.detail.event.ObserverRegistry
import app.util.NullSafe.runIfAllNotNull
import detail.binding.RecommendationBinding
import detail.binding.RecommendationItemBinding
import app.detail.track.DetailSpacing
import com.alibaba.global.detail.components.data.CurrencyModel
import com.alibaba.global.detail.components.middlerecommendation.MiddleRecommendationDataModel
import com.taobao.global.detail.components.DataBindingViewHolder
import com.taobao.tmoversea.android.R

class MiddleRecommendationProvider : ViewHolderCreator<MiddleRecommendationProvider.Holder> {

    override fun createViewHolder(parent: ViewGroup): Holder {
        val inflate = DataBindingUtil.inflate<RecommendationBinding>(LayoutInflater.from(parent.context), R.layout.detail_component_middle_recommendation, parent, false)
        return Holder(inflate)
    }

    class Holder(private val binding: RecommendationBinding) : DataBindingViewHolder<TmgMiddleRecommendationViewModel>(binding) {
        private val inflater: LayoutInflater by lazy { LayoutInflater.from(itemView.context) }

        override fun bindViewModel(model: TmgMiddleRecommendationViewModel?) {
            // The previous model's observer is detached before the new model is set. Without this,
            // a recycled holder would keep drawing the old model's list into this container.
            runIfAllNotNull(binding.recommendationModel, lifecycleOwner) { vm, owner -> vm.recommendations.removeObservers(owner) }
            binding.setRecommendationModel(model)
            binding.setDetailModel(DetailSpacing)
            runIfAllNotNull(binding.recommendationModel, lifecycleOwner) { vm, owner ->
                vm.recommendations.observe(owner, Observer { products ->
                    val currencyData = vm.currency
                    val currency = if (currencyData is MutableLiveData && !currencyData.hasActiveObservers()) {
                        // observe briefly so that a value which is only computed while observed is available
                        @Suppress("UNCHECKED_CAST")
                        val observer = ObserverRegistry.observers.getOrPut(CurrencyModel::class.java) { Observer<CurrencyModel> { } } as Observer<CurrencyModel>
                        currencyData.observeForever(observer)
                        val value = currencyData.value
                        currencyData.removeObserver(observer)
                        value
                    } else {
                        currencyData.value
                    }
                    renderProducts(binding.flexContainer, products, currency?.sign)
                })
            }
        }

        private fun renderProducts(group: ViewGroup, products: List<MiddleRecommendationDataModel.Product?>?, moneyText: String?) {
            // Example: 4 products become 6 (two null slots), 7 become the first 6, and 6 stay as
            // they are. A null list gives a count of 0, which removes every child.
            val products = limitAndPad(products, 3, 6)
            val recommendCount = products?.size ?: 0
            val currentChildCount = group.childCount

            if (currentChildCount < recommendCount) {
                for (i in currentChildCount until recommendCount) {
                    DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.detail_component_middle_recommendation_item, group, true)
                }
            } else if (currentChildCount > recommendCount) {
                // Surplus children are removed from the front. The views that remain are then
                // reassigned to products by position in the loop below.
                group.removeViews(0, currentChildCount - recommendCount)
            }

            var index = 0
            if (products != null) {
                for (productData in products) {
                    val child = group.getChildAt(index++)
                    val itemBinding = DataBindingUtil.getBinding<RecommendationItemBinding>(child)
                    // An item whose current product equals the new one is left untouched,
                    // including padding slots that already hold null. executePendingBindings
                    // applies the new values immediately rather than on the next frame.
                    if (itemBinding != null && itemBinding.product != productData) {
                        itemBinding.text = moneyText
                        itemBinding.product = productData

                        itemBinding.clickListener = ProductClickListener(productData, this, group, moneyText)
                        itemBinding.executePendingBindings()
                    }
                }
            }
        }

        /**
         * Returns the input list itself when its size is a multiple of columnCount and does not
         * exceed max. Otherwise it returns either a sublist view of the first max entries or a new
         * copy padded with nulls up to the next multiple.
         */
        private fun limitAndPad(products: List<MiddleRecommendationDataModel.Product?>?, columnCount: Int, max: Int): List<MiddleRecommendationDataModel.Product?>? {
            var needAddNullItemCount = 0
            if (products == null) return null
            var list: List<MiddleRecommendationDataModel.Product?>?
            if (products.size > max) {
                list = products.subList(0, max)
            } else {
                needAddNullItemCount = products.size % columnCount
                if (needAddNullItemCount == 0) return products
                list = java.util.ArrayList<MiddleRecommendationDataModel.Product?>()
                list.addAll(products)
                needAddNullItemCount = columnCount - needAddNullItemCount
                for (i in 0 until needAddNullItemCount) {
                    list.add(null)
                }
            }
            return list
        }

        /**
         * Each item gets its own listener bound to its product. A click asks the holder's current
         * view model for a recommendation with that product's link, or with null for a padding
         * slot.
         */
        private class ProductClickListener(private val product: MiddleRecommendationDataModel.Product?, val holder: Holder, group: ViewGroup, moneyText: String?) : View.OnClickListener {

            override fun onClick(v: View) {
                holder.binding.recommendationModel?.requestRecommend(product?.link)
            }
        }
    }
}
