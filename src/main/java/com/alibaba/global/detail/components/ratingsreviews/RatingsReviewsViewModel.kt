/*
 * Exposes review fields of the data model as LiveData for a view and turns a click into a
 * navigation event. Title, count, empty text and reviews are derived through map2. hasReviews is
 * derived from reviews, and pageState hands out the click trigger's LiveData.
 */
package com.alibaba.global.detail.components.ratingsreviews

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import app.detail.contract.PageLink
import app.detail.contract.PageLiveModel
import app.detail.contract.PageStateContract
import app.detail.event.ClickEventTrigger
import app.detail.event.Event2

open class RatingsReviewsViewModel(dataModel: RatingsReviewsDataModel) :
    PageLiveModel<RatingsReviewsDataModel>(dataModel), PageStateContract {

    val title = map2 { it?.bizData?.title }

    /**
     * Wraps the count in parentheses, so 12 becomes "(12)". Because ratingsNumber is non-null,
     * only missing data or bizData yields null.
     */
    val ratingNumber = map2 { it?.bizData?.ratingsNumber?.let { "(${it})" } }

    val emptyText = map2 { it?.bizData?.contentText }

    val reviews = map2 { it?.bizData?.reviews }

    /**
     * 评论列表是否为空
     */
    val hasReviews: LiveData<Boolean> = Transformations.map(reviews, ReviewsNonEmptyMapper::mapReviewsNonEmpty)

    /**
     * Yields a PageLink tagged "reviewList" only when a jump URL exists. Without one, the block
     * returns null.
     */
    val itemClicker = ClickEventTrigger<PageLink> {
        data?.bizData?.reviewsListJumpURL?.let {
            PageLink(it, "reviewList")
        }
    }

    /**
     * Observers of pageState receive the links produced by itemClicker.
     */
    override val pageState: LiveData<Event2<PageLink>>
        get() = itemClicker.liveData

    private object ReviewsNonEmptyMapper {
        /**
         * Both null and an empty list map to false.
         */
        fun mapReviewsNonEmpty(reviews: List<ReviewItem>?): Boolean {
            return !reviews.isNullOrEmpty()
        }
    }
}
