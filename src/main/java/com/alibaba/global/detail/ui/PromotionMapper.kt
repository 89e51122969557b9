/*
 * Turns a floor list into one LiveData of promotion events. It gathers the promotion source of
 * each floor implementing PromotionContract and merges them into a mediator only when there are
 * two or more.
 */
package com.alibaba.global.detail.ui

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.alibaba.global.detail.components.promotions.PromotionDataModel
import app.detail.event.Event2
import app.detail.adapter.DirectForwarder
import app.detail.contract.PromotionContract
import app.common.item.Floor

internal object PromotionMapper : Function<List<Floor>?, LiveData<Event2<PromotionDataModel.BizData>>?> {
    override fun apply(input: List<Floor>?): LiveData<Event2<PromotionDataModel.BizData>>? {
        // A null input stops the safe-call chain and gives null.
        return input?.filterIsInstance<PromotionContract>()?.map { it.promotion }
            ?.run { // 提取出所有的 LiveData
                when (this.size) {
                    // No PromotionContract floor also gives null.
                    0 -> null
                    // A single source is returned as it is, with no mediator around it.
                    1 -> this[0]
                    else -> MediatorLiveData<Event2<PromotionDataModel.BizData>>().also { result -> // 此处真正进行合并
                        this.forEach {
                            // Every source gets its own DirectForwarder, all bound to the same
                            // result mediator.
                            result.addSource(it,
                                DirectForwarder(result)
                            )
                        }
                    }
                }
            }
    }
}
