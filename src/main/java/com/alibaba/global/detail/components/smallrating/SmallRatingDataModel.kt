/*
 * Holds the small rating component's data as a ComponentData typed on BizData, which can hold a
 * list of Review entries. Every field defaults to null, zero or false.
 */
package com.alibaba.global.detail.components.smallrating

import app.detail.contract.ComponentData
import java.io.Serializable

open class SmallRatingDataModel : ComponentData<SmallRatingDataModel.BizData>() {

    /**
     * The numeric fields default to zero, so a missing rating or count reads as 0.
     */
    open class BizData(
        val gradient: List<Int>? = null,
        val rating: Float = 0f,
        val ratingsNumber: Int = 0,
        val reviews: List<Review>? = null,
        val reviewsListJumpURL: String? = null,
        val reviewsOfCount: Int = 0,
        val title: String? = null,
        val middleText: String? = null,
        val contentMargin: Float = 0f,
        val atmosphereImageUrl: String? = null,
        val leftText: String? = null,
        val rightText: String? = null,
        val rightImgUrl: String? = null,
        val rightImgRatio: Float = 0f
    )

    /**
     * Review is Serializable while BizData is not, and its rating is a Double where BizData's
     * rating is a Float.
     */
    open class Review(
        val approveCount: Int = 0,
        val content: String? = null,
        val itemId: String? = null,
        val rating: Double = 0.0,
        val reviewId: String? = null,
        val skuText: String? = null,
        val time: String? = null,
        val username: String? = null,
        val verifiedPurchase: Boolean = false
    ) : Serializable
}
