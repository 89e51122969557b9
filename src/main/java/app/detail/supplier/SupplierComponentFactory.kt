/*
 * Maps the "supplier" component type to SupplierDataModel and wraps each parsed model in a
 * SupplierComponentViewModel.
 */
package app.detail.supplier

import com.alibaba.global.detail.components.supplier.SupplierDataModel
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel

/**
 * [DataModelFactory] implementation for the supplier component.
 *
 */
class SupplierComponentFactory : DataModelFactory<SupplierDataModel>() {
    override fun getTypes() = listOf("supplier")
    override fun getModelClass() = SupplierDataModel::class.java
    /**
     * Each call builds a new view model around the given data model.
     */
    override fun createViewModel(dataModel: SupplierDataModel): BasePageModel<*> = SupplierComponentViewModel(dataModel)
}
