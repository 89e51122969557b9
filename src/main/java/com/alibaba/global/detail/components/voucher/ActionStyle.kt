/*
 * Holds an action's text, background and text color strings, and an enabled flag that starts as
 * true.
 */
package com.alibaba.global.detail.components.voucher

import java.io.Serializable

class ActionStyle : Serializable {
    var actionText: String? = null
    var actionEnabled: Boolean? = true
    var actionBgColor: String? = null
    var actionTextColor: String? = null
}
