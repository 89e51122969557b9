package detail.floor.pelrito

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.taobao.global.detail.components.dx.DxDataModel
import com.taobao.global.detail.components.dx.DxViewModel

class DxDataFloorDelegate : DataModelFactory<DxDataModel>() {

    override fun getModelClass() = DxDataModel::class.java

    override fun getTypes(): List<String> {
        // Matches the floorType "pelrito" that DxFloorAdapter checks before picking a DX view
        // type.
        return listOf("pelrito")
    }

    override fun createViewModel(dataModel: DxDataModel): BasePageModel<*> {
        return DxViewModel(dataModel)
    }
}
