/*
 * Maps the "variations" type to VariationsDataModel and creates a VariationsDetailViewModel per
 * model, each given the same SkuInfo LiveData held by this factory.
 */
package app.detail.variations

import androidx.lifecycle.LiveData
import com.alibaba.global.detail.components.sku.SkuInfo
import com.alibaba.global.detail.components.variations.VariationsDataModel
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel

/**
 * [DataModelFactory] implementation for the variations component.
 *
 */
class VariationsComponentFactory(
    private val skuInfo: LiveData<SkuInfo>
) : DataModelFactory<VariationsDataModel>() {
    private val variationTypes = listOf("variations")
    override fun getTypes() = variationTypes
    override fun getModelClass() = VariationsDataModel::class.java

    /**
     * The return type is narrowed to BasePageModel<VariationsDataModel>, not the star projection
     * the other factories use.
     */
    override fun createViewModel(dataModel: VariationsDataModel): BasePageModel<VariationsDataModel> =
        VariationsDetailViewModel(dataModel, skuInfo)
}
