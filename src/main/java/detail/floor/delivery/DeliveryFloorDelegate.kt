/*
 * Registers DeliveryDataModel for the floor types delivery_v2 and delivery_v3, and turns each such
 * model into a DeliveryFloorViewModel that wraps it.
 */
package detail.floor.delivery

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.delivery.DeliveryDataModel

class DeliveryFloorDelegate : DataModelFactory<DeliveryDataModel>() {
    private val types = listOf("delivery_v2","delivery_v3")

    override fun getModelClass() = DeliveryDataModel::class.java

    override fun getTypes(): List<String> {
        return types
    }

    override fun createViewModel(dataModel: DeliveryDataModel): BasePageModel<*> {
        return DeliveryFloorViewModel(dataModel)
    }
}
