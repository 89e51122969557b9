/*
 * Registers the "flashSale_v2" type key for FlashSaleDataModel and wraps each such data model in a
 * FlashSaleViewModel. The DataModelFactory overrides share only the fixed key list and hold no
 * other state.
 */
package detail.components.flashsale

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.flashsale.FlashSaleDataModel
import com.alibaba.global.detail.components.flashsale.FlashSaleViewModel

class FlashSaleFactory : DataModelFactory<FlashSaleDataModel>() {

    /**
     * identifiers of model type that target its DataModel
     */
    @JvmField
    val cacheKeys = listOf("flashSale_v2")

    /**
     * Returns the cacheKeys list object itself, so the field and the reported types always match.
     */
    override fun getTypes(): List<String>
        = cacheKeys

    override fun getModelClass()
        = FlashSaleDataModel::class.java

    /**
     * Builds a new view model for each data model passed in.
     */
    override fun createViewModel(dataModel: FlashSaleDataModel): BasePageModel<FlashSaleDataModel> {
        return FlashSaleViewModel(dataModel)
    }

}
