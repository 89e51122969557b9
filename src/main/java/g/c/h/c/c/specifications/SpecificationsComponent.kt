/*
 * Factory for the specifications component. It has one type key and SpecificationsDataModel as the
 * model class, and it wraps each data model in a new SpecificationsViewModel.
 */
package g.c.h.c.c.specifications

import com.alibaba.global.detail.components.specifications.SpecificationsDataModel
import com.alibaba.global.detail.components.specifications.SpecificationsViewModel
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel

class SpecificationsComponent() : DataModelFactory<SpecificationsDataModel>() {
    override fun getTypes(): List<String> = listOf("specifications")
    override fun getModelClass(): Class<SpecificationsDataModel>
        = SpecificationsDataModel::class.java

    /**
     * Never returns null, unlike the bottom bar factory, since every data model gets its own view
     * model.
     */
    override fun createViewModel(dataModel: SpecificationsDataModel): BasePageModel<*> {
        return SpecificationsViewModel(dataModel)
    }
}
