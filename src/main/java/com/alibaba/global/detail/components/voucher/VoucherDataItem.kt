/*
 * Immutable serializable pair of an optional VoucherItem list and a title, both null by default.
 */
package com.alibaba.global.detail.components.voucher

import java.io.Serializable

class VoucherDataItem(val items: List<VoucherItem>? = null,
                      val title: String? = null) : Serializable
