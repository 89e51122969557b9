/*
 * Metrics are visible unless data is present with hideAllMetrics set, so null data counts as
 * visible.
 */
package com.alibaba.global.detail.components.seller

import androidx.arch.core.util.Function

object MetricsVisibleMapper : Function<SellerDataModel.BizData?, Boolean> {
    override fun apply(data: SellerDataModel.BizData?): Boolean {
        return data == null || !data.hideAllMetrics
    }
}
