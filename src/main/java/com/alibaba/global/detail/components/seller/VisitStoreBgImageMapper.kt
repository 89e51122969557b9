/*
 * Passes visitStoreBGImageURL through, giving null when the seller data is null.
 */
package com.alibaba.global.detail.components.seller

import androidx.arch.core.util.Function

object VisitStoreBgImageMapper : Function<SellerDataModel.BizData?, String> {
    override fun apply(data: SellerDataModel.BizData?): String? {
        return data?.visitStoreBGImageURL
    }
}
