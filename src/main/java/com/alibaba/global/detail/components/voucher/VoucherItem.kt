/*
 * Models one voucher row in a list: action button text, colours and enabled flag, a background
 * image, benefit amount and titles, validity times, a type string and a JSON object of API
 * parameters. The action fields, apiNewSign and usageStatus are var so they can change after
 * construction, while the benefit and time fields are fixed once built. The class is open for
 * subclasses.
 */
package com.alibaba.global.detail.components.voucher

import com.google.gson.JsonObject
import java.io.Serializable

/**
 * 列表中的item
 */
open class VoucherItem(
    var actionText: String? = null,
    var actionTextColor: String? = null,
    var actionBgColor: String? = null,
    var actionEnabled: Boolean? = true,
    var bgImgUrl: String? = null,
    var apiNewSign: Boolean? = false,
    /**
     * 状态
     * [USAGE_STATUS_NORMAL] 正常可用
     * [USAGE_STATUS_ALREADY_USED] 已领完
     * [USAGE__STATUS_OUT_DATE] 已过期
     */
    var usageStatus: Int? = null,
    val benefitAmount: String? = null,
    val benefitSubTitle: String? = null,
    val benefitTitle: String? = null,
    val condition: String? = null,
    val effectTime: String? = null,
    /**
     * USD
     */
    val currency: String? = null,
    val expireTime: String? = null,
    val numberOfLine: String? = null,
    /**
     * 折扣券 discount , 礼品卡 giftCard, 优惠券 coupon
     */
    val type: String? = null,
    /**
     * 日期显示信息
     */
    val validTimeText: String? = null,
    val apiParams: JsonObject? = null
) : Serializable{

    /**
     * Plain Int constants, so usageStatus can also hold null or any other number.
     */
    companion object{
        /**
         * 正常
         */
        const val USAGE_STATUS_NORMAL = 1

        /**
         * 已领完
         */
        const val USAGE_STATUS_ALREADY_USED = 2

        /**
         * 已过期
         */
        const val USAGE__STATUS_OUT_DATE = 3
    }
}
