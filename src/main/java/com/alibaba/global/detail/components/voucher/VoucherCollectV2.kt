/*
 * Serializable wrapper whose only field, voucherData, stays null until assigned.
 */
package com.alibaba.global.detail.components.voucher

import java.io.Serializable

class VoucherCollectV2: Serializable {
    var voucherData: VoucherData? = null
}
