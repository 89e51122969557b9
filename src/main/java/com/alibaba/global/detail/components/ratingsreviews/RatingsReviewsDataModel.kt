/*
 * Carries a rating summary, a list of reviews, and the links to the review list and to posting a
 * review.
 */
package com.alibaba.global.detail.components.ratingsreviews

import app.detail.contract.ComponentData

open class RatingsReviewsDataModel : ComponentData<RatingsReviewsDataModel.BizData>() {
    /**
     * Every field has a default, so this can be built with no arguments. Counts default to 0,
     * while texts and lists default to null.
     */
    open class BizData(
        val gradient: List<Int>? = null,
        val rating: Double? = null,
        val ratingsNumber: Int = 0,
        val reviews: List<ReviewItem>? = null,
        val reviewsListJumpURL: String? = null,
        val reviewsOfCount: Long = 0,
        val title: String? = null,
        val contentText: String? = null,
        val postReviewUrl: String? = null
    )
}
