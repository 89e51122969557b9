/*
 * Holds one review for display: its text, rating, author, images, seller reply and helpful-vote
 * state.
 */
package com.alibaba.global.detail.components.ratingsreviews

import java.io.Serializable

/**
 * All parameters have defaults, so partial data still builds. Java serialization also writes
 * images and sellerReply, so their types must be serializable whenever those fields are set.
 */
class ReviewItem(
    val reviewId: String? = null,
    val itemId: String? = null,
    val title: String? = null,
    val content: String? = null,
    val rating: Float = 0f,
    val username: String? = null,
    val time: String? = null,
    val skuText: String? = null,
    val reportAbuseURL: String? = null,
    val images: List<ReviewsImageModel>? = null,
    val sellerReply: SellerReplyModel? = null,
    val approveCount:Long = 0L,
    val approved: Boolean = false, // 是否点过 有帮助点赞
    val markedNotHelpful: Boolean = false,
    val verifiedPurchase: Boolean = false,
    val isReportedAbuse: Boolean = false,
    val avatar: String? = null,
    val isExternal: Boolean? = false,
    val subTitle: String? = null
) : Serializable {

}
