/*
 * Describes promotion data for a component: a titled list of promotion groups, each holding
 * icon-and-text items.
 */
package com.alibaba.global.detail.components.promotions

import app.detail.contract.ComponentData

import java.io.Serializable

open class PromotionDataModel : ComponentData<PromotionDataModel.BizData>() {
    /**
     * atmosphereImageUrl is the only mutable field, so it can be changed after the data is built.
     */
    open class BizData(
        val promotionInfos: List<PromotionInfo>?,
        val title: String?,
        var atmosphereImageUrl: String?
    )
    /**
     * This type and PromotionItem are Serializable, so groups can be passed through Java
     * serialization. Every field may be null.
     */
    data class PromotionInfo(
        val contents: List<PromotionItem>?,
        val title: String?,
        val topPositionOfPromotionData: Boolean?
    ):Serializable
    data class PromotionItem(
        val iconUrl:String?,
        val text:String?
    ):Serializable
}
