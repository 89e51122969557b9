/*
 * Registers the pop-layer component for the "poplayer" type and builds a PopLayerViewModel from
 * each PopLayerDataModel; it needs no constructor arguments.
 */
package app.detail.poplayer

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.taobao.global.detail.components.poplayer.PopLayerDataModel

class PopLayerProvider : DataModelFactory<PopLayerDataModel>() {
    override fun getModelClass(): Class<PopLayerDataModel>
        = PopLayerDataModel::class.java

    override fun getTypes(): List<String>
        = listOf("poplayer")

    override fun createViewModel(dataModel: PopLayerDataModel): BasePageModel<*> {
        return PopLayerViewModel(dataModel)
    }
}
