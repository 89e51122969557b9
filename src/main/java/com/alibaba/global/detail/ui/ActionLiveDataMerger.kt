/*
 * Maps a floor list to one refresh event stream. Each floor implementing RefreshContract
 * contributes its refresh LiveData. The result is null when there are none, that single LiveData
 * when there is one, and a MediatorLiveData fed by every source otherwise.
 */
package com.alibaba.global.detail.ui

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.common.item.Floor
import app.detail.adapter.DirectForwarder
import app.detail.contract.RefreshContract
import app.detail.event.Event2

/**
 * 合并所有 [RefreshContract] 的刷新事件
 */
internal object ActionLiveDataMerger : Function<List<Floor>?, LiveData<Event2<Unit>>?> {
    override fun apply(input: List<Floor>?): LiveData<Event2<Unit>>? =
        if (input == null) null
        else {
            val sources = input.filterIsInstance(RefreshContract::class.java).map { it.refresh }
            when (sources.size) {
                0 -> null
                // A lone source is returned as is, so no mediator is created.
                1 -> sources[0]
                else -> {
                    val result = MediatorLiveData<Event2<Unit>>()
                    for (source in sources) {
                        result.addSource(source, DirectForwarder(result))
                    }
                    result
                }
            }
        }
}
