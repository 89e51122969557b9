/*
 * Holds the outcome of one voucher collect attempt: the voucher id, a success flag, an optional
 * error code, toast text, a spread id and an action style.
 */
package com.alibaba.global.detail.components.voucher

import java.io.Serializable

/**
 * Every field is mutable and nullable; voucherId starts at 0, the rest at null.
 */
class VoucherCollect : Serializable {
    /**
     * 优惠券id
     */
    var voucherId: Long? = 0

    /**
     * 消息
     */
    var text: String? = null

    /**
     * 领取结果
     */
    var success: Boolean? = null

    /**
     * 错误码
     */
    var errorCode: VoucherErrorCode? = null

    /**
     * 可用于自定义toast样式
     */
    var toastMessage: String? = null

    /**
     * 复制code的id
     */
    var spreadId: String? = null

    /**
     * e.g. copyCode: 复制激活码
     * 领取结果见success
     */
    var actionStyle: ActionStyle? = null
}
