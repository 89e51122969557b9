/*
 * Holds the business fields for a price-mask component and builds a countdown model from its start
 * time, anchored to the clock reading taken when the data object was created.
 */
package com.alibaba.global.detail.components.pricemask

import com.alibaba.global.detail.components.common.CountdownInfoModel
import app.detail.contract.ComponentData

class PriceMaskDataModel : ComponentData<PriceMaskDataModel.BizData>() {
    open class BizData(
            val bgImgUrl: String? = null,
            val priceText: String? = null,
            val leftText: String? = null,
            val textColor: String? = null,
            val bgImgRatio: Float? = 0f,
            val startTime: Long? = 0
    ) {
        // Local time at creation, used as the countdown's reference point
        private val _localTime = System.currentTimeMillis()
        /**
         * Builds a new model on every read. A null startTime becomes 0, and every copy gets the
         * same _localTime, so the reference point stays fixed across reads.
         */
        val countdownModel
            get() = CountdownInfoModel(startTime ?: 0).also {
                it.localTime = _localTime
            }
    }
}
