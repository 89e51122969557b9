/*
 * Turns a floor list into one LiveData of service page events. It gathers the service source of
 * each floor implementing ServiceContract and merges them into a mediator only when there are two
 * or more.
 */
package com.alibaba.global.detail.ui

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.alibaba.global.detail.components.service.ServiceDataModel
import app.detail.event.Event2
import app.detail.adapter.DirectForwarder
import app.detail.contract.ServiceContract
import app.common.item.Floor

internal object ServiceMapper : Function<List<Floor>?, LiveData<Event2<ServiceDataModel.ServicePage>>?> {
    override fun apply(input: List<Floor>?): LiveData<Event2<ServiceDataModel.ServicePage>>? {
        // A null input, or no ServiceContract floor, gives null.
        return input?.filterIsInstance<ServiceContract>()?.map { it.service }?.run {
            when (this.size) {
                0 -> null
                // A single source is returned as it is, with no mediator around it.
                1 -> this[0]
                else -> MediatorLiveData<Event2<ServiceDataModel.ServicePage>>().also { result ->
                    this.forEach {
                        // Every source gets its own DirectForwarder bound to the same result
                        // mediator.
                        result.addSource(it,
                            DirectForwarder(result)
                        )
                    }
                }
            }
        }
    }
}
