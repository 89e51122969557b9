/*
 * Builds one MediatorLiveData of wish-list events from the floors that implement
 * FollowStatusContract. Each followStatus emission is turned into a SkuPayload that carries the
 * sku fields of p2 together with the emitted Boolean.
 */
package com.alibaba.global.detail.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.detail.event.Event2
import app.detail.contract.FollowStatusContract
import app.common.item.Floor

internal object WishListCombiner : Function2<List<Floor>, ProductDetailViewModel.VoidSkuPayload, MediatorLiveData<Event2<ProductDetailViewModel.SkuPayload<Boolean>>>?> {
    override fun invoke(
        p1: List<Floor>,
        p2: ProductDetailViewModel.VoidSkuPayload
    ): MediatorLiveData<Event2<ProductDetailViewModel.SkuPayload<Boolean>>>? {
        // Only FollowStatusContract floors contribute, and every source feeds the same mediator.
        return p1.filterIsInstance<FollowStatusContract>().map { it.followStatus }.let { list ->
            when {
                // With no matching floor the result is null, not an empty mediator.
                list.isEmpty() -> null
                else -> MediatorLiveData<Event2<ProductDetailViewModel.SkuPayload<Boolean>>>().also { result ->
                    list.forEach {
                        result.addSource(it,
                            Observer {
                                // A null event or null content sets the mediator to null instead
                                // of skipping the update.
                                result.value = it?.getContent()?.let {
                                    // skuInfo, quantity and isSelected come from the p2 captured
                                    // when the combiner ran, and the emitted content is the
                                    // Boolean.
                                    Event2(ProductDetailViewModel.SkuPayload(p2.skuInfo, p2.quantity, p2.isSelected, it))
                                }
                            })
                    }
                }
            }
        }

    }
}
