/*
 * Exposes group-buy content, title and avatars from bizData, and counts down the remaining time
 * from the moment of construction.
 */
package com.alibaba.global.detail.components.groupbuy.status

import com.alibaba.global.detail.components.BaseViewModel

open class GroupBuyStatusViewModel(initData: GroupBuyStatusModel) : BaseViewModel<GroupBuyStatusModel>(initData) {
    val groupContent: GroupContent? = data?.bizData?.groupContent
    private val endTime: Long = data?.bizData?.endTime ?: 0L
    private val localTime: Long = System.currentTimeMillis()
    fun getTimeTitle(): String {
        return data?.bizData?.timeTitle ?: ""
    }
    fun getAvatars():List<String>{
        return data?.bizData?.avatars?: emptyList()
    }
    /**
     * Subtracts the time elapsed since construction from endTime. For example, endTime 60000 after
     * 10000 ms gives 50000.
     */
    fun getRemainTime():Long{
        return endTime-(System.currentTimeMillis()-localTime)
    }

}
