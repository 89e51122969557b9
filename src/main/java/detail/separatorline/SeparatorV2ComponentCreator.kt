/*
 * Maps separator_v2 components to SeparatorV2DataModel and wraps each one in a
 * SeparatorV2ViewModel. That view model holds no state beyond its data.
 */
package detail.separatorline

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.taobao.global.detail.components.separatorline.SeparatorV2DataModel

class SeparatorV2ComponentCreator() : DataModelFactory<SeparatorV2DataModel>() {
    override fun getTypes(): List<String> {
        // This is the only type string the creator claims, so other separator types need their own
        // creator.
        return listOf("separator_v2")
    }

    override fun getModelClass(): Class<SeparatorV2DataModel> {
        return SeparatorV2DataModel::class.java
    }

    override fun createViewModel(dataModel: SeparatorV2DataModel): BasePageModel<*> {
        return SeparatorV2ViewModel(dataModel)
    }
}
