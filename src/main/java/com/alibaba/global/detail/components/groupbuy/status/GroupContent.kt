/*
 * Serializable styling and text for a group-buy content line: text size, color, icon URL and
 * content.
 */
package com.alibaba.global.detail.components.groupbuy.status

import java.io.Serializable

open class GroupContent : Serializable {
    var textSize = 0f
    var iconUrl: String? = null
    var textColor: String? = null
    var content: String? = null
}
