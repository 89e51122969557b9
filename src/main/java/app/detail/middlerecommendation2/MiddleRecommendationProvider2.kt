/*
 * Registers the middle-recommendation component for the "middle_recommendation_v1" type. Each
 * TmgMiddleRecommendationViewModel it creates receives the data model plus the currency LiveData
 * and application held by this provider, so all view models built by one provider share the same
 * currency source. Unlike the invalid-prompt and price providers, createViewModel here declares a
 * non-null result.
 */
package app.detail.middlerecommendation2

import android.app.Application
import androidx.lifecycle.LiveData
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.data.CurrencyModel
import com.alibaba.global.detail.components.middlerecommendation.MiddleRecommendationDataModel
import com.taobao.global.detail.components.middlerecommendation.TmgMiddleRecommendationViewModel

class MiddleRecommendationProvider2(private val currency: LiveData<CurrencyModel>,private val application: Application) : DataModelFactory<MiddleRecommendationDataModel>() {

    override fun getModelClass(): Class<MiddleRecommendationDataModel>
        = MiddleRecommendationDataModel::class.java

    override fun getTypes(): List<String> = listOf("middle_recommendation_v1")

    override fun createViewModel(dataModel: MiddleRecommendationDataModel): BasePageModel<*> {
            return TmgMiddleRecommendationViewModel(dataModel, currency, application)
    }
}
