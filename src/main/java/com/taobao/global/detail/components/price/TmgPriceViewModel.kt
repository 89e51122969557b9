/*
 * Turns price component data into observable display values for a price view. Each value is
 * derived from the component data. When a non-empty group-buy price text exists, the group-buy
 * fields replace the regular price and original price. The currency sign comes separately from the
 * supplied currency stream, and share clicks surface as the share icon event.
 */
package com.taobao.global.detail.components.price

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations.map
import app.detail.contract.PageLiveModel
import app.detail.contract.ShareIconContract
import app.detail.event.ClickEventTrigger
import app.detail.event.Event2
import com.alibaba.global.detail.components.common.Share
import com.alibaba.global.detail.components.data.CurrencyModel

class TmgPriceViewModel(initData: TmgPriceDataModel, currency: LiveData<CurrencyModel>) :
    PageLiveModel<TmgPriceDataModel>(initData), ShareIconContract {

    init {
        // The raw price text mapping is built but its result is not kept
        map(liveData) {
            if (hasGroupBuyPrice(it)) {
                it?.bizData?.price?.groupBuy?.groupBuyPriceText
            } else {
                it?.bizData?.price?.priceText
            }
        }
    }

    /**
     * Numeric part of the chosen price text: "$ 9.99" gives "9.99", while text with no space or
     * several spaces gives an empty string.
     */
    val priceNumber = map(liveData) {
        if (hasGroupBuyPrice(it)) {
            it?.bizData?.price?.groupBuy?.groupBuyPriceText?.extractNumber()
        } else {
            it?.bizData?.price?.priceText?.extractNumber()
        }
    }

    val currencySign =
        map(currency) { it?.sign }

    val originalPriceText: LiveData<CharSequence?> = map2 {
        if (hasGroupBuyPrice(it)) {
            it?.bizData?.price?.groupBuy?.buyNowPriceText
        } else {
            it?.bizData?.price?.originalPriceText
        }
    }

    /**
     * True when no distinct original price exists (empty, or equal to the price text), and always
     * false when a group-buy price is present.
     */
    val samePrice: LiveData<Boolean> = map2 {
        it?.bizData?.price.let { price ->
            if (hasGroupBuyPrice(it)) false else !(price?.originalPriceText?.isNotEmpty() == true && price.priceText != price.originalPriceText)
        }
    }

    val shareInfo = map2 { it?.bizData?.share }

    /**
     * Pairs the current share with a null number; when no share exists the lambda returns null.
     */
    val shareClicker = ClickEventTrigger<Pair<Share, Int?>> {
        data?.bizData?.share?.let { it to null }
    }

    override val shareIcon: LiveData<Event2<Pair<Share, Int?>>>
        get() = shareClicker.liveData

    // Second of exactly two space-separated parts, otherwise empty
    private fun String.extractNumber(): String {
        val words = split(' ')
        return if (words.size == 2) {
            words[1]
        } else ""
    }

    fun hasGroupBuyPrice(
        it: TmgPriceDataModel?
    ): Boolean {
        return !it?.bizData?.price?.groupBuy?.groupBuyPriceText.isNullOrEmpty()
    }
}
