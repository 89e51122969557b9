/*
 * Passes the positive rating label through, or null when the data or the rating is missing.
 */
package com.alibaba.global.detail.components.seller

import androidx.arch.core.util.Function

object PositiveRatingLabelMapper : Function<SellerDataModel.BizData?, String> {
    override fun apply(data: SellerDataModel.BizData?): String? {
        return data?.positiveSellerRating?.labelText
    }
}
