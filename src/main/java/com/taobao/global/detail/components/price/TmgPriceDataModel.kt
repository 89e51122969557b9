/*
 * Component data for a price block, whose serializable payload bundles optional price, share,
 * benefit list, image URL and countdown details.
 */
package com.taobao.global.detail.components.price

import app.detail.contract.ComponentData
import com.alibaba.global.detail.components.common.CountdownInfoModel
import com.alibaba.global.detail.components.common.Price
import com.alibaba.global.detail.components.common.Share
import java.io.Serializable

class TmgPriceDataModel :
    ComponentData<TmgPriceDataModel.BizData>() {

    /**
     * Open so it can be extended, and every field defaults to null, so an empty payload is valid.
     */
    open class BizData(
        val price: Price? = null,
        val share: Share? = null,
        val benefits: List<Benefit>? = null,
        val imageUrl: String? = null,
        val countdownModel: CountdownInfoModel? = null,
    ) : Serializable

    class Benefit(
        val text: String? = null
    ) : Serializable
}
