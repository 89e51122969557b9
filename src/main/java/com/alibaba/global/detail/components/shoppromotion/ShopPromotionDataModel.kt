/*
 * Describes the shop promotion component's data as a ComponentData typed on BizData, which can
 * nest an optional rolling-text model.
 */
package com.alibaba.global.detail.components.shoppromotion

import app.detail.contract.ComponentData
import java.io.Serializable

open class ShopPromotionDataModel : ComponentData<ShopPromotionDataModel.BizData>() {

    /**
     * Every field has a default, so an empty instance has a zero interval and no text.
     */
    data class RollingTextModel(
        val rollingInterval: Int = 0,
        val rollingTextContent: List<String>? = null
    ) : Serializable

    open class BizData(
        val bundleId: String? = null,
        val detailPageUrl: String? = null,
        val items: List<String>? = null,
        val promotionId: String? = null,
        val rollingTextModel: RollingTextModel? = null,
        val title: String? = null,
        val total: Int = 0
    )
}
