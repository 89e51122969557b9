/*
 * Maps the single type key in keys to SpecificationsDataModel and wraps each such data model in a
 * new SpecificationsViewModelImpl; unlike the small-rating factory it needs no Application.
 */
package detail.specifications

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.specifications.SpecificationsDataModel

class SpecificationsDelegate : DataModelFactory<SpecificationsDataModel>() {

    private val keys = listOf("specifications")

    override fun getTypes(): List<String> {
        return keys
    }

    override fun getModelClass(): Class<SpecificationsDataModel> {
        return SpecificationsDataModel::class.java
    }

    override fun createViewModel(dataModel: SpecificationsDataModel): BasePageModel<*> {
        return SpecificationsViewModelImpl(dataModel)
    }
}
