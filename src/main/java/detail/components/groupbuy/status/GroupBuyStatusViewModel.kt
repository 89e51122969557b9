/*
 * Exposes group-buy avatars, group content and a time title, and computes a countdown. The
 * countdown starts from bizData.endTime and subtracts the time elapsed since this view model was
 * constructed.
 */
package detail.components.groupbuy.status

import app.detail.contract.BasePageModel
import com.alibaba.global.detail.components.groupbuy.status.GroupBuyStatusModel
import com.alibaba.global.detail.components.groupbuy.status.GroupContent

open class GroupBuyStatusViewModel(initData: GroupBuyStatusModel) :
    BasePageModel<GroupBuyStatusModel>(initData) {

    val avatars: List<String>
        get() = data?.bizData?.avatars ?: listOf()

    val groupContent: GroupContent? = data?.bizData?.groupContent

    /**
     * Example: endTime 60000 and a call 10000 ms after construction give 60000 - 10000 = 50000.
     * The result goes negative once elapsed time exceeds endTime, and is never positive when
     * endTime is missing (0).
     */
    fun getRemainingTime(): Long {
        val offset = System.currentTimeMillis() - initTimestamp
        return truncateTime - offset
    }
    fun getTimeTitle(): String = data?.bizData?.timeTitle ?: ""

    private val truncateTime: Long = data?.bizData?.endTime ?: 0
    /**
     * Captured once at construction, so every call measures elapsed time from the same instant.
     */
    private val initTimestamp: Long = System.currentTimeMillis()

}
