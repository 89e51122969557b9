/*
 * Maps "service_v2" components to ServiceViewModel, creating one new view model per
 * ServiceDataModel with nothing shared between them.
 */
package app.detail.service

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.service.ServiceDataModel
import com.alibaba.global.detail.components.service.ServiceViewModel

class ServiceFactory2 : DataModelFactory<ServiceDataModel>() {
    override fun getModelClass() = ServiceDataModel::class.java

    override fun getTypes() = tags

    override fun createViewModel(dataModel: ServiceDataModel): BasePageModel<*> = ServiceViewModel(dataModel)

    companion object {
        private val tags = listOf("service_v2")
    }
}
