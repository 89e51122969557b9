/*
 * Holds a seller's reply to a review, with a line limit that defaults to 0.
 */
package com.alibaba.global.detail.components.ratingsreviews

import java.io.Serializable

class SellerReplyModel(
    val sellerIcon: String? = null,
    val sellerName: String? = null,
    val replyContent: String? = null,
    val replyTime: String? = null,
    val replyLimitLines: Int = 0
) : Serializable
