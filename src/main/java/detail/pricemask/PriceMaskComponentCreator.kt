/*
 * Maps components of type priceMask to PriceMaskDataModel and wraps each parsed model in a
 * PriceMaskSignViewModel that shares this creator's currency LiveData.
 */
package detail.pricemask

import androidx.lifecycle.LiveData
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.data.CurrencyModel
import com.alibaba.global.detail.components.pricemask.PriceMaskDataModel

class PriceMaskComponentCreator(private val currency: LiveData<CurrencyModel>) : DataModelFactory<PriceMaskDataModel>() {

    override fun getTypes(): List<String> {
        return listOf("priceMask")
    }

    override fun getModelClass(): Class<PriceMaskDataModel> {
        return PriceMaskDataModel::class.java
    }

    override fun createViewModel(dataModel: PriceMaskDataModel): BasePageModel<*> {
        // Every view model made here gets the same currency LiveData instance, so one currency
        // change reaches every one of them.
        return PriceMaskSignViewModel(dataModel, currency)
    }
}
