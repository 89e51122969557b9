/*
 * Serializable voucher record with ids, display text, action style and an outcome of success flag,
 * error code and toast message.
 */
package com.alibaba.global.detail.components.voucher

import java.io.Serializable

class VoucherData: Serializable {
    var spreadId: String? =null
    /**
     * Starts as 0 rather than null.
     */
    var voucherId: Long? = 0
    var text: String? = null
    var actionStyle: ActionStyle? = null
    var success: Boolean? = null
    var errorCode: VoucherErrorCode? = null
    var toastMessage: String? = null
}
