/*
 * Maps service_v2 components to ServiceDataModel and wraps each one in a ServicePopupViewModel.
 * That view model adds a layout value to the base service view model.
 */
package detail.service

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.service.ServiceDataModel

class ServiceComponentCreator() :
    DataModelFactory<ServiceDataModel>() {

    /**
     * Only this one type key is handled here.
     */
    private val keys = listOf("service_v2")

    override fun getTypes(): List<String> {
        return keys
    }

    override fun getModelClass(): Class<ServiceDataModel> {
        return ServiceDataModel::class.java
    }

    override fun createViewModel(dataModel: ServiceDataModel): BasePageModel<*> {
        return ServicePopupViewModel(dataModel)
    }
}
