/*
 * Merges the dataJson streams of floors implementing DataJsonContract into one LiveData of
 * JsonObject events. Null input or no such floors give null, and one source is passed through.
 * More sources are combined in a MediatorLiveData.
 */
package com.alibaba.global.detail.ui

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.common.item.Floor
import app.detail.adapter.DirectForwarder
import app.detail.contract.DataJsonContract
import app.detail.event.Event2
import com.google.gson.JsonObject

/**
 * 合并所有 [DataJsonContract] 的数据事件
 */
internal object SkuLiveDataMerger : Function<List<Floor>?, LiveData<Event2<JsonObject>>?> {
    override fun apply(input: List<Floor>?): LiveData<Event2<JsonObject>>? =
        if (input == null) null
        else {
            val sources = input.filterIsInstance(DataJsonContract::class.java).map { it.dataJson }
            when (sources.size) {
                0 -> null
                // Returning the lone source itself avoids an extra mediator layer.
                1 -> sources[0]
                else -> {
                    val result = MediatorLiveData<Event2<JsonObject>>()
                    for (source in sources) {
                        result.addSource(source, DirectForwarder(result))
                    }
                    result
                }
            }
        }
}
