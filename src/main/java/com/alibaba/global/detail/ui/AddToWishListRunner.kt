/*
 * Null-checking entry point for WishListCombiner, taking the floor list and sku payload as they
 * may be null.
 */
package com.alibaba.global.detail.ui

import androidx.lifecycle.MediatorLiveData
import app.detail.event.Event2
import app.util.NullSafe
import app.common.item.Floor

/**
 * null 判断
 */
internal object AddToWishListRunner : Function2<List<Floor>?, ProductDetailViewModel.VoidSkuPayload?, MediatorLiveData<Event2<ProductDetailViewModel.SkuPayload<Boolean>>>?> {
    override fun invoke(
        p1: List<Floor>?,
        p2: ProductDetailViewModel.VoidSkuPayload?
    ): MediatorLiveData<Event2<ProductDetailViewModel.SkuPayload<Boolean>>>? {
        // The arguments go to NullSafe.runIfAllNotNull with WishListCombiner as the block, since
        // the combiner only accepts non-null arguments.
        return NullSafe.runIfAllNotNull(p1, p2,
            WishListCombiner
        )
    }
}
