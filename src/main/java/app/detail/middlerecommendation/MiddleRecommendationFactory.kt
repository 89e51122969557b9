/*
 * Turns each MiddleRecommendationDataModel tagged "middle_recommendation_v1" into a
 * MiddleRecommendationViewModel. The factory holds a single currency LiveData and hands it to
 * every view model it creates, so they all observe one shared currency source rather than a value
 * per item.
 */
package app.detail.middlerecommendation

import androidx.lifecycle.LiveData
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.data.CurrencyModel
import com.alibaba.global.detail.components.middlerecommendation.MiddleRecommendationDataModel
import com.alibaba.global.detail.components.middlerecommendation.MiddleRecommendationViewModel

class MiddleRecommendationFactory(private val currency: LiveData<CurrencyModel>) :
    DataModelFactory<MiddleRecommendationDataModel>() {
    override fun getModelClass(): Class<MiddleRecommendationDataModel> {
        return MiddleRecommendationDataModel::class.java
    }

    override fun getTypes() = tags

    /**
     * Each call builds a new view model, and the factory keeps no record of what it has returned.
     */
    override fun createViewModel(dataModel: MiddleRecommendationDataModel): BasePageModel<*> {
        return MiddleRecommendationViewModel(dataModel, currency)
    }

    companion object {
        private val tags = listOf("middle_recommendation_v1")
    }
}
