package com.alibaba.global.detail.components.voucher

import java.io.Serializable

/**
 * - 列表
 */
open class VoucherListModel(
    val voucherList: List<VoucherDataItem>? = null
) : Serializable
