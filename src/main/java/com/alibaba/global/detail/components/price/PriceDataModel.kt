/*
 * Holds the price component's business payload of price, share info, wishlist flag, image URL and
 * countdown, each nullable or defaulted so a partly filled payload still builds.
 */
package com.alibaba.global.detail.components.price

import com.alibaba.global.detail.components.common.CountdownInfoModel
import com.alibaba.global.detail.components.common.Price
import com.alibaba.global.detail.components.common.Share
import app.detail.contract.ComponentData
import java.io.Serializable

open class PriceDataModel : ComponentData<PriceDataModel.BizData>() {
    open class BizData(
        val price: Price? = null,
        val share: Share? = null,
        val inWishlist: Boolean = false,
        val imageUrl: String? = null,
        val countdownModel: CountdownInfoModel? = null
    ) : Serializable
}
