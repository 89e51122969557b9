package com.alibaba.global.detail.components.tagmodel

import java.io.Serializable

/**
 * Each tag is optional; null means the item lacks it.
 */
open class TagModel : Serializable {
    var groupBuy: GroupBuyTagModel? = null
    var ageRestriction: AgeRestrictionModel? = null
}
