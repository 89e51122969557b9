/*
 * Factory that registers both "delivery_v2" and "delivery_v3" under the same DeliveryDataModel
 * class. It wraps each parsed model in its own DeliveryViewModel for the page.
 */
package g.c.h.c.page.delivery

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.delivery.DeliveryDataModel
import com.alibaba.global.detail.components.delivery.DeliveryViewModel

class DeliveryComponent : DataModelFactory<DeliveryDataModel>() {

    private val keys = listOf("delivery_v2", "delivery_v3")

    override fun getModelClass(): Class<DeliveryDataModel>
        = DeliveryDataModel::class.java
    override fun getTypes(): List<String>
        = keys

    override fun createViewModel(dataModel: DeliveryDataModel): BasePageModel<*> {
        return DeliveryViewModel(dataModel)
    }
}
