/*
 * Error key plus separate messages for display and for logs.
 */
package com.alibaba.global.detail.components.voucher

import java.io.Serializable

class VoucherErrorCode : Serializable {
    var key: String? = null
    var displayMessage: String? = null
    var logMessage: String? = null
}
