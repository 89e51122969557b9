package app.detail.poplayer

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.taobao.global.detail.components.poplayer.PopLayerDataModel

/**
 * Maps "poplayer" blocks to PopLayerViewModel. The types getter builds a new list on each read.
 */
class PopLayerProvider : DataModelFactory<PopLayerDataModel>() {
    override val modelClass: Class<PopLayerDataModel>
        get() = PopLayerDataModel::class.java

    override val types: List<String>
        get() = listOf("poplayer")

    override fun createModel(dataModel: PopLayerDataModel): BasePageModel<*> {
        return PopLayerViewModel(dataModel)
    }
}
