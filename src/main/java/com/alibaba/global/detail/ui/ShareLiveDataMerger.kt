/*
 * Joins the share-icon event streams of all floors implementing ShareIconContract, each event
 * carrying a Share and a nullable Int. With no floor list or no such floors the result is null,
 * and a single source is returned unwrapped.
 */
package com.alibaba.global.detail.ui

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.common.item.Floor
import app.detail.adapter.DirectForwarder
import app.detail.contract.ShareIconContract
import app.detail.event.Event2
import com.alibaba.global.detail.components.common.Share

/**
 * 合并所有 [ShareIconContract] 的分享事件
 */
internal object ShareLiveDataMerger : Function<List<Floor>?, LiveData<Event2<Pair<Share, Int?>>>?> {
    override fun apply(input: List<Floor>?): LiveData<Event2<Pair<Share, Int?>>>? =
        if (input == null) null
        else {
            val sources = input.filterIsInstance(ShareIconContract::class.java).map { it.shareIcon }
            when (sources.size) {
                0 -> null
                1 -> sources[0]
                else -> {
                    // A mediator is built only for two or more sources, and it observes them only
                    // while it has an active observer.
                    val result = MediatorLiveData<Event2<Pair<Share, Int?>>>()
                    for (source in sources) {
                        result.addSource(source, DirectForwarder(result))
                    }
                    result
                }
            }
        }
}
