package com.alibaba.global.detail.components.tagmodel

import java.io.Serializable

/**
 * Each tag is optional; null means the item lacks it.
 */
open class TagModel : Serializable {
    var groupBuy: GroupBuyModel? = null
    var ageRestriction: AgeRestrictionModel? = null
    /** False hides the page's "my group buy" entry. */
    var addToMyGroup: Boolean = true
}
