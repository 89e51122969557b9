/*
 * Exposes price colours, image and countdown values for a price atmosphere block. Each value is
 * derived with map2 from the price data that PriceViewModel holds. Refresh requests go out through
 * the shared actionEvent stream.
 */
package com.alibaba.global.detail.components.priceatmosphere

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.detail.contract.RefreshContract
import app.detail.event.Event2
import com.alibaba.global.detail.components.data.CurrencyModel
import com.alibaba.global.detail.components.price.PriceDataModel
import com.alibaba.global.detail.components.price.PriceViewModel

open class PriceAtmosphereViewModel(
    wishListState: LiveData<Boolean>,
    initData: PriceDataModel,
    currency: LiveData<CurrencyModel>,
) : PriceViewModel(initData,
                   currency,
                   wishListState),
                                 RefreshContract {
    /**
     * The getter reads actionEvent on each access, so observers of refresh receive whatever
     * triggerEvent posts.
     */
    override val refresh: LiveData<Event2<Unit>>
        get() = actionEvent

    val actionEvent = MutableLiveData<Event2<Unit>>()

    /**
     * This is null when the data or its priceColor style string is absent, and the same holds for
     * the two colours below.
     */
    val priceTextColor =
            map2 { it?.getStyleString("priceColor")
                    ?.let { it.asColor() } }

    val originalPriceTextColor =
            map2 { it?.getStyleString("originalPriceColor")
                    ?.let { it.asColor() } }

    val discountTextColor =
            map2 { it?.getStyleString("discountColor")
                    ?.let { it.asColor() } }

    val imageUrl =
            map2 { it?.bizData?.imageUrl }
    val imageRatio =
            map2 { it?.getStyleFloat("imageRatio") }

    val countdownModel = map2 {
        it?.bizData?.countdownModel
    }

    fun triggerEvent() {
        actionEvent.postValue(Event2(Unit))
    }
}
