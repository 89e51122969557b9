/*
 * Passes newSeller through unchanged, giving null when the seller data is null.
 */
package com.alibaba.global.detail.components.seller

import androidx.arch.core.util.Function

object NewSellerMapper : Function<SellerDataModel.BizData?, Boolean?> {
    override fun apply(data: SellerDataModel.BizData?): Boolean? {
        return data?.newSeller
    }
}
