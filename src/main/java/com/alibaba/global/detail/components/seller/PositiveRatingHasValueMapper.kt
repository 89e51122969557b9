/*
 * True when the positive rating value is non-empty; null if the data, the rating or its value is
 * absent.
 */
package com.alibaba.global.detail.components.seller

import androidx.arch.core.util.Function

object PositiveRatingHasValueMapper : Function<SellerDataModel.BizData?, Boolean?> {
    override fun apply(data: SellerDataModel.BizData?): Boolean? {
        return data?.positiveSellerRating?.value?.isNotEmpty()
    }
}
