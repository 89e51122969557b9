package com.alibaba.global.detail.components.tagmodel

import java.io.Serializable

/**
 * The group-buy tag of an item: the dialog for a free group and the one for a withheld payment
 * (each optional), and the biz code under which the withheld dialog is remembered as seen.
 */
open class GroupBuyModel : Serializable {
    var groupBuyFree: GroupBuyTagModel? = null
    var groupBuyHeld: GroupBuyTagModel? = null
    var bizCode: String = ""
}
