/*
 * Registers the price component for the "price_v2" type and builds each TmgPriceViewModel from the
 * data model and this provider's currency LiveData, so every price view model it creates shares
 * one currency source.
 */
package app.detail.price2

import android.app.Application
import androidx.lifecycle.LiveData
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.data.CurrencyModel
import com.taobao.global.detail.components.price.TmgPriceDataModel
import com.taobao.global.detail.components.price.TmgPriceViewModel

class PriceProvider2(private val currency: LiveData<CurrencyModel>,application: Application):DataModelFactory<TmgPriceDataModel>() {

    override fun getModelClass(): Class<TmgPriceDataModel>
        = TmgPriceDataModel::class.java

    override fun getTypes(): List<String> = listOf("price_v2")

    override fun createViewModel(dataModel: TmgPriceDataModel): BasePageModel<*>? {
            return TmgPriceViewModel(dataModel,currency)
    }
}
