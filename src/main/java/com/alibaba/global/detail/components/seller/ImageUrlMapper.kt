/*
 * Passes the seller data's imageUrl through, giving null when the data is null.
 */
package com.alibaba.global.detail.components.seller

import androidx.arch.core.util.Function

object ImageUrlMapper : Function<SellerDataModel.BizData?, String> {
    override fun apply(data: SellerDataModel.BizData?): String? {
        return data?.imageUrl
    }
}
