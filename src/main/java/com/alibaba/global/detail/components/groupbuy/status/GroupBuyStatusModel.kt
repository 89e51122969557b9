/*
 * Group-buy progress data: end time, current and required member counts, styled group content,
 * avatar list and display texts.
 */
package com.alibaba.global.detail.components.groupbuy.status

import app.detail.contract.ComponentData

open class GroupBuyStatusModel : ComponentData<GroupBuyStatusModel.BizData>() {

    open class BizData {
        //结束时间
        var endTime: Long = 0

        //团购参与人数
        var currentMembers = 0

        //成团人数
        var groupLimit = 0
        var groupContent: GroupContent? = null
        /**
         * These three are read-only here and default to empty.
         */
        val avatars: List<String> = emptyList()
        val timeTitle: String = ""
        val content: String = ""
    }
}
