package com.alibaba.global.detail.components.groupbuy.rule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import android.view.View
import com.alibaba.global.detail.arch.lifecycle.Event
import com.alibaba.global.detail.components.ActionShowGroupBuyRule
import com.alibaba.global.detail.components.BaseViewModel

open class GroupBuyRuleViewModel(initData: GroupBuyRuleModel) : BaseViewModel<GroupBuyRuleModel>(initData), ActionShowGroupBuyRule {
    override val showRules: LiveData<Event<List<String>>>
        get() = mutableShowRules

    val title: String = data?.bizData?.title ?: ""
    val popTitle: String? = data?.bizData?.popTitle
    val popItems: List<String> = data?.bizData?.popItems ?: emptyList()
    /**
     * Clicks do nothing for an empty list. mutableShowRules is declared below but is only read at
     * click time, after construction has set it.
     */
    val itemClicker: View.OnClickListener = View.OnClickListener {
        if (popItems.isNotEmpty()) {
            mutableShowRules.value = Event(popItems)
        }
    }
    private val mutableShowRules = MutableLiveData<Event<List<String>>>()
}
