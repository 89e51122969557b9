/*
 * Exposes a specifications block's title, content and line limit as LiveData derived from the data
 * model, and turns a click into one of two one-shot events. A click posts a PageLink tagged
 * "specification" to pageState when the model has a jump URL, and otherwise posts the model itself
 * to specifications.
 */
package com.alibaba.global.detail.components.specifications

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.detail.contract.PageLink
import app.detail.contract.PageLiveModel
import app.detail.contract.PageStateContract
import app.detail.contract.SpecificationsContract
import app.detail.event.Event2

open class SpecificationsViewModel(initData: SpecificationsDataModel) : PageLiveModel<SpecificationsDataModel>(initData), PageStateContract, SpecificationsContract {

    val title:LiveData<String?> = map2 { it?.bizData?.titleContentMore?.title }
    val content:LiveData<String?> = map2 { it?.bizData?.titleContentMore?.content }
    // 行数为 0 时不限制行数
    val maxLines:LiveData<Int> = map2 { (it?.bizData?.titleContentMore?.numberOfLine ?: 0).let { lines -> if (lines == 0) Int.MAX_VALUE else lines } }
    /**
     * Clicks do nothing while data is null, and an empty URL counts as no link. The lambda reads
     * jumpEvent and modelEvent only at click time, after construction, so declaring them below is
     * fine.
     */
    val clickListener= View.OnClickListener{
        data?.apply {
            val jumpUrl = bizData?.titleContentMore?.jumpURL
            if (!jumpUrl.isNullOrEmpty()) { // 跳转
                jumpEvent.value = Event2(
                    PageLink(
                        jumpUrl,
                        "specification"
                    )
                )
            } else { // 无跳转链接时发送数据模型
                modelEvent.value = Event2(this)
            }
        }
    }

    /**
     * Mutable sources stay private behind read-only LiveData, so only the click listener posts
     * events.
     */
    private val modelEvent: MutableLiveData<Event2<SpecificationsDataModel>> = MutableLiveData()
    override val specifications: LiveData<Event2<SpecificationsDataModel>> = modelEvent

    private val jumpEvent: MutableLiveData<Event2<PageLink>> = MutableLiveData()
    override val pageState: LiveData<Event2<PageLink>> = jumpEvent
}
