/*
 * Turns the price component's page data into observable display fields, switching between regular
 * and group-buy pricing. Each price field checks hasGroupBuyPrice first, so a non-empty group-buy
 * price text replaces the price, puts the buy-now text in place of the original price and hides
 * the discount. The currency sign comes from its own currency stream. Share and wishlist clicks go
 * through click triggers whose events are exposed through the share and follow contracts.
 */
package com.alibaba.global.detail.components.price

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.detail.event.ClickEventTrigger
import app.detail.event.Event2
import app.detail.contract.FollowStatusContract
import app.detail.contract.PageLiveModel
import app.detail.contract.ShareIconContract
import com.alibaba.global.detail.components.common.Share
import com.alibaba.global.detail.components.data.CurrencyModel

open class PriceViewModel(
    initData: PriceDataModel,
    private val currency: LiveData<CurrencyModel>,
    val wishListState: LiveData<Boolean>
) : PageLiveModel<PriceDataModel>(initData), ShareIconContract, FollowStatusContract {

    // Group-buy pricing takes precedence whenever a group-buy price text is present.
    fun hasGroupBuyPrice(data: PriceDataModel?): Boolean {
        // Null and empty text both count as no group buy.
        return data?.bizData?.price?.groupBuy?.groupBuyPriceText.isNullOrEmpty().not()
    }

    open val priceText: LiveData<CharSequence?> = Transformations.map(liveData) { data ->
        if (hasGroupBuyPrice(data)) {
            data?.bizData?.price?.groupBuy?.groupBuyPriceText
        } else {
            data?.bizData?.price?.priceText
        }
    }
    val currencySign: LiveData<String?> = Transformations.map(currency) { currencyModel ->
        currencyModel?.sign
    }
    open val originalPriceText: LiveData<CharSequence?> = map2 { data ->
        if (hasGroupBuyPrice(data)) {
            data?.bizData?.price?.groupBuy?.buyNowPriceText
        } else {
            data?.bizData?.price?.originalPriceText
        }
    }

    open val discountText: LiveData<String?> = map2 { data ->
        if (hasGroupBuyPrice(data)) {
            null
        } else {
            data?.bizData?.price?.discountText
        }
    }

    init {
        map2 { data ->
            data?.bizData?.price?.groupBuy?.groupLimit
        }
    }

    /**
     * No price data counts as the same price, and group buy never does; otherwise a missing
     * original price, or one equal to priceText, gives true.
     */
    val samePrice: LiveData<Boolean> = map2 data@{ data ->
        val price = data?.bizData?.price ?: return@data true
        if (hasGroupBuyPrice(data)) {
            return@data false
        }
        (price.originalPriceText.isNullOrEmpty() || price.priceText == price.originalPriceText)
    }

    init {
        map2 { data ->
            data?.bizData?.share
        }
    }

    private val shareAction = ClickEventTrigger<Pair<Share, Int?>> {
        data?.bizData?.share?.to(null)
    }

    override val shareIcon: LiveData<Event2<Pair<Share, Int?>>>
        get() = shareAction.liveData

    override val followStatus: LiveData<Event2<Boolean>>
        get() = wishListAction.liveData

    private val wishListAction = ClickEventTrigger {
        // Emits the opposite of the current state: the live wishlist state wins, then the
        // payload's inWishlist, then false, so a current true emits false.
        !(wishListState.value ?: data?.bizData?.inWishlist ?: false)
    }
}
