/*
 * True when the chat response rate value is non-empty; null if the data, the rate or its value is
 * absent.
 */
package com.alibaba.global.detail.components.seller

import androidx.arch.core.util.Function

object ChatResponsiveHasValueMapper : Function<SellerDataModel.BizData?, Boolean> {
    override fun apply(data: SellerDataModel.BizData?): Boolean? {
        return data?.chatResponsiveRate?.value?.isNotEmpty()
    }
}
