/*
 * Passes the chat response rate label through, or null when the data or the rate is missing.
 */
package com.alibaba.global.detail.components.seller

import androidx.arch.core.util.Function

object ChatResponsiveLabelMapper : Function<SellerDataModel.BizData?, String> {
    override fun apply(data: SellerDataModel.BizData?): String? {
        return data?.chatResponsiveRate?.labelText
    }
}
