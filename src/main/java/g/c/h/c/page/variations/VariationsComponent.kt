/*
 * Factory for the "variations" type that builds one VariationsViewModel per data model. It passes
 * the same SKU info LiveData to each of them.
 */
package g.c.h.c.page.variations

import androidx.lifecycle.LiveData
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.sku.SkuInfo
import com.alibaba.global.detail.components.variations.VariationsDataModel
import com.alibaba.global.detail.components.variations.VariationsViewModel

class VariationsComponent(
    private val skuInfo: LiveData<SkuInfo>
) : DataModelFactory<VariationsDataModel>() {

    private val keys = listOf("variations")

    override fun getModelClass(): Class<VariationsDataModel>
        = VariationsDataModel::class.java

    override fun getTypes(): List<String>
        = keys

    /**
     * Narrows the return type to BasePageModel<VariationsDataModel>, which the override allows, so
     * callers get the concrete model type.
     */
    override fun createViewModel(dataModel: VariationsDataModel): BasePageModel<VariationsDataModel> {
        return VariationsViewModel(dataModel, skuInfo)
    }
}
