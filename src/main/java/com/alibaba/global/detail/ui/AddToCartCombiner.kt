/*
 * Builds one MediatorLiveData of add-to-cart events from the floors that implement
 * SellerNameContract. Each floor's sellerName source is added to the mediator through a
 * GatedForwarder, which also gets the mediator, the full list of sources and the sku payload.
 */
package com.alibaba.global.detail.ui

import androidx.lifecycle.MediatorLiveData
import app.detail.event.Event2
import app.detail.adapter.GatedForwarder
import app.detail.contract.SellerNameContract
import app.common.item.Floor

/**
 * [List]和[ProductDetailViewModel.VoidSkuPayload]的组合
 */
internal object AddToCartCombiner : Function2<List<Floor>, ProductDetailViewModel.VoidSkuPayload, MediatorLiveData<Event2<ProductDetailViewModel.VoidSkuPayload>>?> {
    override fun invoke(
        left: List<Floor>,
        right: ProductDetailViewModel.VoidSkuPayload
    ): MediatorLiveData<Event2<ProductDetailViewModel.VoidSkuPayload>>? {
        // Only SellerNameContract floors contribute, and the sources keep the order of the floor
        // list.
        return left.filterIsInstance<SellerNameContract>().map { it.sellerName }.run {
            when {
                // With no matching floor the result is null, not an empty mediator.
                this.size == 0 -> null
                else -> MediatorLiveData<Event2<ProductDetailViewModel.VoidSkuPayload>>().also { result ->
                    this.forEach { live ->
                        result.addSource(live,
                            GatedForwarder(
                                result,
                                this,
                                right
                            )
                        )
                    }
                }
            }
        }
    }
}
