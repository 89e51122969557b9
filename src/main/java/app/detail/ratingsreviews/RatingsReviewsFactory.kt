/*
 * Handles the "ratingsReviews_v2" tag and turns each RatingsReviewsDataModel into a
 * RatingsReviewsViewModel with no extra inputs.
 */
package app.detail.ratingsreviews

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.ratingsreviews.RatingsReviewsDataModel
import com.alibaba.global.detail.components.ratingsreviews.RatingsReviewsViewModel

class RatingsReviewsFactory : DataModelFactory<RatingsReviewsDataModel>() {
    override fun getModelClass(): Class<RatingsReviewsDataModel> {
        return RatingsReviewsDataModel::class.java
    }

    override fun getTypes() = tags

    override fun createViewModel(dataModel: RatingsReviewsDataModel): BasePageModel<*> =
        RatingsReviewsViewModel(dataModel)

    companion object {
        // Held in the companion object so every getTypes call returns the same list instance.
        private val tags = listOf("ratingsReviews_v2")
    }
}
