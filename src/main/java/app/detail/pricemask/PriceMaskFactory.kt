/*
 * Creates a PriceMaskViewModel from each PriceMaskDataModel tagged "priceMask". No shared state is
 * needed, so the factory takes no constructor parameters.
 */
package app.detail.pricemask

import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.pricemask.PriceMaskDataModel
import com.alibaba.global.detail.components.pricemask.PriceMaskViewModel

class PriceMaskFactory : DataModelFactory<PriceMaskDataModel>() {
    override fun getModelClass(): Class<PriceMaskDataModel> {
        return PriceMaskDataModel::class.java
    }

    /**
     * Unlike most factories here, this builds a new tag list on every call instead of keeping one
     * in a companion object.
     */
    override fun getTypes(): List<String> {
        return listOf("priceMask")
    }

    override fun createViewModel(dataModel: PriceMaskDataModel): BasePageModel<*> {
        return PriceMaskViewModel(dataModel)
    }

}
