/*
 * Builds this package's own RecommendViewModel for "recommend_v2" components, so every page model
 * it returns reports itself as scrollable.
 */
package app.detail.recommend

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.recommend.RecommendDataModel

class RecommendFactory : DataModelFactory<RecommendDataModel>() {
    override fun getModelClass() = RecommendDataModel::class.java

    override fun getTypes() = tags

    /**
     * This name resolves to the same-package class because no import brings in another
     * RecommendViewModel.
     */
    override fun createViewModel(dataModel: RecommendDataModel): BasePageModel<*> = RecommendViewModel(dataModel)

    companion object {
        private val tags = listOf("recommend_v2")
    }
}
