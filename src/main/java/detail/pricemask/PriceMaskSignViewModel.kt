/*
 * Adds a currency sign to the price mask view model, derived from a shared currency stream.
 */
package detail.pricemask

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.alibaba.global.detail.components.data.CurrencyModel
import com.alibaba.global.detail.components.pricemask.PriceMaskDataModel
import com.alibaba.global.detail.components.pricemask.PriceMaskViewModel

class PriceMaskSignViewModel(initData: PriceMaskDataModel, currency: LiveData<CurrencyModel>) :
    PriceMaskViewModel(initData) {

    /**
     * Transformations.map recomputes this on each currency emission while observed, and a null
     * currency gives a null sign.
     */
    val sign = Transformations.map(currency) {
        it?.sign
    }
}
