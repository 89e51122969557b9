/*
 * Wraps each "promotions_v2" PromotionDataModel in a PromotionsViewModel. The factory has no
 * constructor state, so each view model it returns depends only on its data model.
 */
package app.detail.promotions

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.promotions.PromotionDataModel
import com.alibaba.global.detail.components.promotions.PromotionsViewModel

class PromotionFactory : DataModelFactory<PromotionDataModel>() {
    override fun getModelClass() = PromotionDataModel::class.java

    /**
     * A new single-element list is built on each call.
     */
    override fun getTypes() = listOf("promotions_v2")

    override fun createViewModel(dataModel: PromotionDataModel): BasePageModel<*> = PromotionsViewModel(dataModel)
}
