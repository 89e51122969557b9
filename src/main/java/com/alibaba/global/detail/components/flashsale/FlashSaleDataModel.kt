/*
 * Describes a flash sale component: its start and end times, sold and total counts, status string,
 * price, and one background image for each status, plus optional arrow icon, action link and text.
 */
package com.alibaba.global.detail.components.flashsale

import app.detail.contract.ComponentData
import com.alibaba.global.detail.components.common.Price
import java.io.Serializable

open class FlashSaleDataModel : ComponentData<FlashSaleDataModel.BizData>() {

    open class BizData(
            val bgImgs: BgImgs? = null,
            val price: Price? = null,

            val end: Long = 0L,
            val sold: Int = 0,
            val start: Long = 0L,
            val status: String? = null,
            val total: Int = 0,
            val arrowIcon: String? = null,
            val actionUrl: String? = null,
            val text: String? = null) {
        /**
         * Device clock in milliseconds, read once when this BizData is constructed and never
         * updated afterwards.
         */
        val localTime = System.currentTimeMillis()
    }


    open class BgImgs(
            val notStart: String? = null,
            val soldOut: String? = null,
            val started: String? = null) : Serializable

    /**
     * Each status string equals the name of the matching BgImgs property.
     */
    companion object {
        const val STATUS_NOT_START = "notStart"
        const val STATUS_STARTED = "started"
        const val STATUS_SOLD_OUT = "soldOut"
    }
}
