/*
 * Holds a group-buy banner's text, end-time label, background image and action link. It computes
 * the time left from the moment this data object was created.
 */
package com.alibaba.global.detail.components.groupbuy.banner

import androidx.annotation.Keep
import app.detail.contract.ComponentData

@Keep
open class GroupBuyBannerModel : ComponentData<GroupBuyBannerModel.BizData>() {

    open class BizData {
        var text: String? = null
        var endTimeText: String? = null
        var endTime = 0L
        var bgImg: String? = null
        /**
         * Captured at construction; the remaining time is measured from here.
         */
        var localTime: Long = System.currentTimeMillis()
        var actionUrl: String? = null
        val remainTime: Long
            get() {
                // For example, with endTime 60000 and 10000 ms elapsed since creation, the result
                // is 50000.
                val nowTime = System.currentTimeMillis() - localTime
                return endTime - nowTime
            }
    }
}
