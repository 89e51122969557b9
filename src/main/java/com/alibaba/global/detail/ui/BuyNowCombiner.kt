/*
 * Builds one MediatorLiveData of buy-now events from the floors that implement ItemIdContract.
 * Each floor's itemId source is added to the mediator through a GatedForwarder, which also gets
 * the mediator, the full list of sources and the sku payload p2.
 */
package com.alibaba.global.detail.ui

import androidx.lifecycle.MediatorLiveData
import app.detail.event.Event2
import app.detail.adapter.GatedForwarder
import app.detail.contract.ItemIdContract
import app.common.item.Floor

internal object BuyNowCombiner : Function2<List<Floor>, ProductDetailViewModel.VoidSkuPayload, MediatorLiveData<Event2<ProductDetailViewModel.VoidSkuPayload>>?> {
    override fun invoke(
        p1: List<Floor>,
        p2: ProductDetailViewModel.VoidSkuPayload
    ): MediatorLiveData<Event2<ProductDetailViewModel.VoidSkuPayload>>? {
        // For example, two ItemIdContract floors give a mediator with two sources and two separate
        // GatedForwarder instances over the same list.
        return p1.filterIsInstance<ItemIdContract>().map { it.itemId }.let { list ->
            when {
                // With no matching floor the result is null, not an empty mediator.
                list.isEmpty() -> null
                else -> MediatorLiveData<Event2<ProductDetailViewModel.VoidSkuPayload>>()
                    .also { result ->
                        list.forEach { live ->
                            result.addSource(live,
                                GatedForwarder(
                                    result,
                                    list,
                                    p2
                                )
                            )
                        }
                    }
            }
        }
    }
}
