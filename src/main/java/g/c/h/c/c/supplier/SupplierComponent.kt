/*
 * Factory for the supplier component. It maps the single supplier type to SupplierDataModel and
 * wraps each data model in a new SupplierViewModel.
 */
package g.c.h.c.c.supplier

import com.alibaba.global.detail.components.supplier.SupplierDataModel
import com.alibaba.global.detail.components.supplier.SupplierViewModel
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel

class SupplierComponent() : DataModelFactory<SupplierDataModel>() {
    override fun getModelClass(): Class<SupplierDataModel>
        = SupplierDataModel::class.java
    override fun getTypes(): List<String>
        = listOf(
                "supplier",
        )

    override fun createViewModel(dataModel: SupplierDataModel): BasePageModel<*> {
        // Passes the data through the initData parameter name, with no other arguments given.
        return SupplierViewModel(
                initData = dataModel,
        )
    }
}
