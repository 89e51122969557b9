/*
 * Null-checking entry point for AddToCartCombiner, taking the floor list and sku payload as they
 * may be null.
 */
package com.alibaba.global.detail.ui

import androidx.lifecycle.MediatorLiveData
import app.detail.event.Event2
import app.util.NullSafe
import app.common.item.Floor

/**
 * [List]&[ProductDetailViewModel.VoidSkuPayload?]的组合，包含null校验
 */
internal object AddToCartRunner : Function2<List<Floor>?, ProductDetailViewModel.VoidSkuPayload?, MediatorLiveData<Event2<ProductDetailViewModel.VoidSkuPayload>>?> {
    override fun invoke(
        p1: List<Floor>?,
        p2: ProductDetailViewModel.VoidSkuPayload?
    ): MediatorLiveData<Event2<ProductDetailViewModel.VoidSkuPayload>>? {
        // The arguments go to NullSafe.runIfAllNotNull with AddToCartCombiner as the block, since
        // the combiner only accepts non-null arguments.
        return NullSafe.runIfAllNotNull(p1, p2,
            AddToCartCombiner
        )
    }
}
