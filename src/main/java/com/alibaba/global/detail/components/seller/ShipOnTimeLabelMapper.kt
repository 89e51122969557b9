/*
 * Passes the ship-on-time label through, or null when the data or the metric is missing.
 */
package com.alibaba.global.detail.components.seller

import androidx.arch.core.util.Function

object ShipOnTimeLabelMapper : Function<SellerDataModel.BizData?, String> {
    override fun apply(data: SellerDataModel.BizData?): String? {
        return data?.shipOnTime?.labelText
    }
}
