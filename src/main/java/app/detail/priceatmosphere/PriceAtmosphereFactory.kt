/*
 * Serves both "price_atmosphere_v3" and "price_atmosphere" with PriceAtmosphereViewModel. It reads
 * the same PriceDataModel class as PriceFactory, so only the tag lists tell the two factories
 * apart.
 */
package app.detail.priceatmosphere

import androidx.lifecycle.LiveData
import app.detail.adapter.DataModelFactory
import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.data.CurrencyModel
import com.alibaba.global.detail.components.price.PriceDataModel
import com.alibaba.global.detail.components.priceatmosphere.PriceAtmosphereViewModel

class PriceAtmosphereFactory(
    private val wishListState: LiveData<Boolean>,
    private val currency: LiveData<CurrencyModel>
) : DataModelFactory<PriceDataModel>() {
    override fun getModelClass() = PriceDataModel::class.java

    override fun getTypes() = tags

    /**
     * Here wishListState comes first, unlike the argument order PriceFactory uses for
     * PriceViewModel.
     */
    override fun createViewModel(dataModel: PriceDataModel): BasePageModel<*> =
        PriceAtmosphereViewModel(wishListState, dataModel, currency)

    companion object {
        private val tags = listOf("price_atmosphere_v3", "price_atmosphere")
    }
}
