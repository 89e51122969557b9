/*
 * Null-checking entry point for BuyNowCombiner, taking the floor list and sku payload as they may
 * be null.
 */
package com.alibaba.global.detail.ui

import androidx.lifecycle.MediatorLiveData
import app.detail.event.Event2
import app.util.NullSafe
import app.common.item.Floor

internal object BuyNowRunner : Function2<List<Floor>?, ProductDetailViewModel.VoidSkuPayload?, MediatorLiveData<Event2<ProductDetailViewModel.VoidSkuPayload>>?> {
    override fun invoke(
        p1: List<Floor>?,
        p2: ProductDetailViewModel.VoidSkuPayload?
    ): MediatorLiveData<Event2<ProductDetailViewModel.VoidSkuPayload>>? {
        // The arguments go to NullSafe.runIfAllNotNull with BuyNowCombiner as the block, which
        // needs non-null arguments.
        return NullSafe.runIfAllNotNull(p1, p2,
            BuyNowCombiner
        )
    }
}
