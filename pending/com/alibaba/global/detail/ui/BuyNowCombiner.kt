package com.alibaba.global.detail.ui

import androidx.lifecycle.MediatorLiveData
import framework.detail.core.component.livedata.event.Event
import framework.detail.core.component.observer.BuyNowForwarder
import app.detail.contract.ItemIdContract
import app.common.item.Floor

internal object BuyNowCombiner : Function2<List<Floor>, ProductDetailViewModel.VoidSkuPayload, MediatorLiveData<Event<ProductDetailViewModel.VoidSkuPayload>>?> {
    override fun invoke(
        p1: List<Floor>,
        p2: ProductDetailViewModel.VoidSkuPayload
    ): MediatorLiveData<Event<ProductDetailViewModel.VoidSkuPayload>>? {
        // Returns null when no floor carries an item id. Each forwarder gets the full source list
        // and the payload `p2` as it was when the mediator was built.
        return p1.filterIsInstance<ItemIdContract>().map { it.itemId }.let { list ->
            when {
                list.isEmpty() -> null
                else -> MediatorLiveData<Event<ProductDetailViewModel.VoidSkuPayload>>()
                    .also { result ->
                        list.forEach { live ->
                            result.addSource(live,
                                BuyNowForwarder(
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
