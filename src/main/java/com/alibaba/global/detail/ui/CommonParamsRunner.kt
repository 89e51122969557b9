/*
 * Builds a VoidSkuPayload from the selected sku, the quantity and the sku panel.
 */
package com.alibaba.global.detail.ui

import com.alibaba.global.detail.components.sku.SkuInfo
import com.alibaba.global.detail.components.sku.SkuPanelModel
import app.util.NullSafe

/**
 * SkuInfo,SkuQuantity,SkuPanelModel的合并，用于产生[ProductDetailViewModel.VoidSkuPayload]的入参
 */
internal  object CommonParamsRunner : Function3<SkuInfo?, Int?, SkuPanelModel?, ProductDetailViewModel.VoidSkuPayload?> {
    override fun invoke(p1: SkuInfo?, p2: Int?, p3: SkuPanelModel?): ProductDetailViewModel.VoidSkuPayload? {
        // Only the sku info and the panel's info count are checked. A null quantity becomes 1, and
        // the flag is true when the panel lists more than one sku, so 3 infos give true and 1
        // gives false.
        return NullSafe.runIfAllNotNull(
            p1,  p3?.infos?.size
        ) { t1, t3 ->
            ProductDetailViewModel.VoidSkuPayload(t1, p2 ?: 1, t3 > 1)
        }
    }
}
