/*
 * Serializable holder for one review image's URL, legality flag, status and sort order.
 */
package com.alibaba.global.detail.components.ratingsreviews

import java.io.Serializable

class ReviewsImageModel(val url: String? = null, val isLegal: Boolean = false, val status: String? = null, val sort: Long = 0) : Serializable
