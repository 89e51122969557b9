/*
 * Combines the delivery streams of all floors implementing DeliveryContract into one LiveData. A
 * null floor list or no matching floors gives null, and one match returns its delivery LiveData
 * directly. Two or more are joined in a MediatorLiveData.
 */
package com.alibaba.global.detail.ui

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.common.item.Floor
import app.detail.adapter.DirectForwarder
import app.detail.contract.DeliveryContract
import app.detail.event.Event2
import com.alibaba.global.detail.components.delivery.DeliveryDataModel

/**
 * 合并 DeliveryDataModel
 */
internal object DeliveryLiveDataMerger : Function<List<Floor>?, LiveData<Event2<DeliveryDataModel>>?> {
    override fun apply(input: List<Floor>?): LiveData<Event2<DeliveryDataModel>>? =
        if (input == null) null
        else {
            val sources = input.filterIsInstance(DeliveryContract::class.java).map { it.delivery }
            when (sources.size) {
                0 -> null
                1 -> sources[0]
                else -> {
                    val result = MediatorLiveData<Event2<DeliveryDataModel>>()
                    for (source in sources) {
                        // MediatorLiveData only listens to its sources while it has an active
                        // observer.
                        result.addSource(source, DirectForwarder(result))
                    }
                    result
                }
            }
        }
}
