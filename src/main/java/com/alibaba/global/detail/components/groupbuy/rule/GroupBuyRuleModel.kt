/*
 * Carries a group-buy rule's title, plus the title and text items of its popup.
 */
package com.alibaba.global.detail.components.groupbuy.rule

import app.detail.contract.ComponentData

open class GroupBuyRuleModel : ComponentData<GroupBuyRuleModel.BizData>() {

    open class BizData(val title: String,
                       val popTitle: String,
                       val popItems: List<String>)
}
