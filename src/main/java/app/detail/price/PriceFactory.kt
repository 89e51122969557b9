/*
 * Maps "price_v2" components to PriceViewModel and shares the factory's wish-list state and
 * currency LiveData with every view model it creates.
 */
package app.detail.price

import androidx.lifecycle.LiveData
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.data.CurrencyModel
import com.alibaba.global.detail.components.price.PriceDataModel
import com.alibaba.global.detail.components.price.PriceViewModel

class PriceFactory(
    private val wishListState: LiveData<Boolean>,
    private val currency: LiveData<CurrencyModel>
) : DataModelFactory<PriceDataModel>() {
    override fun getModelClass() = PriceDataModel::class.java

    override fun getTypes() = tags

    /**
     * PriceViewModel receives currency before wishListState, which is the reverse of this
     * factory's constructor order.
     */
    override fun createViewModel(dataModel: PriceDataModel): BasePageModel<*> =
        PriceViewModel(dataModel, currency, wishListState)

    companion object {
        private val tags = listOf("price_v2")
    }
}
