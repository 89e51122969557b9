/*
 * Yields the chat response rate value, falling back to emptyValue only when value is null, not
 * when it is empty.
 */
package com.alibaba.global.detail.components.seller

import androidx.arch.core.util.Function

object ChatResponsiveValueMapper : Function<SellerDataModel.BizData?, String> {
    override fun apply(data: SellerDataModel.BizData?): String? {
        return (data?.chatResponsiveRate?.value ?: data?.chatResponsiveRate?.emptyValue)
    }
}
